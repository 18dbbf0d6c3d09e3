/*
 * Gson maps a paged JSON reply into these nested nullable classes: data.detail carries a status
 * flag and a response with a title, url, image and PodcastCategory items, and absent keys stay
 * null.
 */
package com.brivotor.vavradyo.domain.model

import com.google.gson.annotations.SerializedName

data class PodcastCategoryPage (
    @SerializedName("meta") val meta: Meta?,
    @SerializedName("data") val data: Data?,
    @SerializedName("pagination") val pagination: Pagination?,
) {
    data class Data(@SerializedName("detail") val detail: PodcastCategoryDetail?) {
        data class PodcastCategoryDetail(
            @SerializedName("response") val response: Response?,
            @SerializedName("status") val status: Boolean?
        ) {
            /**
             * Each podcastCategories entry can become WidgetData through
             * PodcastCategory.toWidgetData, which fills missing fields with defaults.
             */
            data class Response(
                @SerializedName("title") val title: String?,
                @SerializedName("url") val url: String?,
                @SerializedName("image") val image: String?,
                @SerializedName("podcastCategories") val podcastCategories: List<PodcastCategory>?
            )
        }
    }
}

/*
 * Gson maps a paged JSON reply into these nested nullable classes, shaped like the category page
 * but ending in Podcast items, and absent keys stay null.
 */
package com.brivotor.vavradyo.domain.model

import com.google.gson.annotations.SerializedName

data class PodcastDetailPage (
    @SerializedName("meta") val meta: Meta?,
    @SerializedName("data") val data: Data?,
    @SerializedName("pagination") val pagination: Pagination?,
) {
    /**
     * The JSON key podcast fills the property named detail.
     */
    data class Data(@SerializedName("podcast") val detail: PodcastDetail?) {
        data class PodcastDetail(
            @SerializedName("response") val response: Response?,
            @SerializedName("status") val status: Boolean?
        ) {
            /**
             * One level down, the key podcast holds the list read as podcasts.
             */
            data class Response(
                @SerializedName("title") val title: String?,
                @SerializedName("url") val url: String?,
                @SerializedName("image") val image: String?,
                @SerializedName("podcast") val podcasts: List<Podcast>?
            )
        }
    }
}

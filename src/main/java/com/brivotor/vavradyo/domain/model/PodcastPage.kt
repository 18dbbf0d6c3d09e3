/*
 * Gson maps a paged podcast-category response onto nested nullable classes, so a key missing at
 * any level leaves that property null instead of failing the parse.
 */
package com.brivotor.vavradyo.domain.model

import com.google.gson.annotations.SerializedName

data class PodcastPage(
    @SerializedName("meta")
    val meta: Meta?,
    @SerializedName("data")
    val data: Data?,
    @SerializedName("pagination")
    val pagination: Pagination?,
) {
    data class Data(
        @SerializedName("categories")
        val categories: Category?,
    ) {
        data class Category(
            @SerializedName("response")
            val response: Response?,
            @SerializedName("status")
            val status: Boolean?,
        ) {
            /**
             * Callers reach this listing through data, then categories, then response, and must
             * null-check each step along the way.
             */
            data class Response(
                @SerializedName("image")
                val image: String?,
                @SerializedName("listType")
                val listType: String?,
                @SerializedName("title")
                val title: String?,
                @SerializedName("url")
                val url: String?,
                @SerializedName("podcastCategories")
                val podcastCategories: List<PodcastCategory>?,
            )
        }
    }
}

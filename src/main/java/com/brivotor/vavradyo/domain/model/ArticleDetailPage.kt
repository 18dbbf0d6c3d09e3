/*
 * Mirrors an article detail JSON reply as nested Gson classes: meta plus data, whose detail
 * carries a status flag and a list of responses.
 */
package com.brivotor.vavradyo.domain.model

import com.google.gson.annotations.SerializedName

data class ArticleDetailPage(
    @SerializedName("meta")
    val meta: Meta?,
    @SerializedName("data")
    val data: Data?
) {
    data class Data(
        @SerializedName("detail")
        val detail: Detail?
    ) {
        data class Detail(
            @SerializedName("response")
            val response: List<Response>?,
            @SerializedName("status")
            val status: Boolean?
        ) {
            /**
             * One article item; only title and spot are var, so they alone can be reassigned after
             * parsing.
             */
            data class Response(
                @SerializedName("description")
                val description: String?,
                @SerializedName("image")
                val image: String?,
                @SerializedName("title")
                var title: String?,
                @SerializedName("spot")
                var spot: String?,
                @SerializedName("url")
                val url: String?
            )
        }
    }
}

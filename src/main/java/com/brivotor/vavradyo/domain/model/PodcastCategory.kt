package com.brivotor.vavradyo.domain.model

import com.google.gson.annotations.SerializedName

data class PodcastCategory(
    @SerializedName("id")
    val id: String?,
    @SerializedName("showTitle")
    val isShowTitle: Boolean?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("external")
    val external: String?,
    @SerializedName("url")
    val url: String?
){
    /**
     * Missing id, title and image become empty strings, and showTitle defaults to true. external
     * may stay null, and this object travels along as obj.
     */
    fun toWidgetData(): WidgetData {
        return WidgetData(
            id = id ?: "",
            title = title ?: "",
            isShowTitle = isShowTitle ?: true,
            image = image ?: "",
            external = external,
            obj = this
        )
    }
}

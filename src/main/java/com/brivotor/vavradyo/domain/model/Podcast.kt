/*
 * Gson model for one podcast, convertible to WidgetData or to a VavMedia tagged PODCAST.
 */
package com.brivotor.vavradyo.domain.model

import com.google.gson.annotations.SerializedName
import com.brivotor.vavradyo.util.VavMedia
import com.brivotor.vavradyo.util.VavMediaType

data class Podcast(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    var title: String?,
    var mainTitle: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("mP3Url")
    val mp3Url: String?,
    @SerializedName("url")
    val shareUrl: String?
) {
    /*Converter funcs*/
    fun toWidgetData(): WidgetData {
        // Null id, title and image become empty strings; passes true and null where Response
        // passes false and showMoreExternal.
        return WidgetData(id ?: "", title ?: "", image ?: "", true, null, this)
    }

    fun toVavMedia(): VavMedia {
        // Arguments are positional: mainTitle comes before title, and null values pass through
        // unchanged.
        return VavMedia(
            id,
            mainTitle,
            title,
            image,
            mp3Url,
            shareUrl,
            VavMediaType.PODCAST
        )
    }
}

/*
 * Gson-mapped article entry, with all fields nullable, that can be turned into widget data.
 */
package com.brivotor.vavradyo.domain.model

import com.google.gson.annotations.SerializedName

data class Article(
    @SerializedName("description")
    val description: String?,
    @SerializedName("external")
    var external: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("showTitle")
    val isShowTitle: Boolean?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("url")
    val url: String?
){
    /**
     * Null url, title and image become empty strings and a null show-title flag becomes true;
     * external may stay null, and the article itself goes last.
     */
    fun toWidgetData(): WidgetData {
        return WidgetData(
            url ?: "",
            title ?: "",
            image ?: "",
            isShowTitle ?: true,
            external,
            this
        )
    }
}

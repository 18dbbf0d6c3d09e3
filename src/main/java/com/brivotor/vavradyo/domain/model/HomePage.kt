/*
 * Gson model for the home screen reply: a Meta block plus data.home, which holds a status flag and
 * an ordered list of Response sections. Each section names its listType, template and title and
 * carries one or more content lists (articles, schedules, pray times, podcasts, podcast
 * categories). Every field is nullable, so keys missing from the JSON stay null. A section is
 * turned into WidgetData through toWidgetData.
 */
package com.brivotor.vavradyo.domain.model

import com.google.gson.annotations.SerializedName

data class HomePage(
    @SerializedName("meta") val meta: Meta?,
    @SerializedName("data") val data: Data?
) {
    data class Data(
        @SerializedName("home") val home: Home?
    ) {
        data class Home(
            @SerializedName("response") val response: List<Response>?,
            @SerializedName("status") val status: Boolean?
        ) {
            /**
             * podcasts is a var read from the JSON key "podcast", so it can be replaced after
             * parsing.
             */
            data class Response(
                @SerializedName("listType") val listType: String?,
                @SerializedName("template") val template: String?,
                @SerializedName("title") val title: String?,
                @SerializedName("url") val url: String?,
                @SerializedName("showMore") val showMore: Boolean?,
                @SerializedName("showMoreExternal") val showMoreExternal: String?,
                @SerializedName("articles") val articles: List<Article>?,
                @SerializedName("schedules") val schedules: List<StreamingSchedule>?,
                @SerializedName("prayTimes") val prayTimes: List<PrayTime>?,
                @SerializedName("podcast") var podcasts: List<Podcast>?,
                @SerializedName("podcastCategories") val podcastCategories: List<PodcastCategory>?,
                @SerializedName("allPodcastCategories") val allPodcastCategories: List<PodcastCategory>?
            ) {
                /*Converter funcs*/
                fun toWidgetData(): WidgetData {
                    // Passes three empty strings and false, then showMoreExternal as the only
                    // field taken directly, and the section itself as the last argument.
                    return WidgetData(
                        "",
                        "",
                        "",
                        false,
                        showMoreExternal,
                        this
                    )
                }
            }
        }
    }
}

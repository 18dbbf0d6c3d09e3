/*
 * Declares the suspending network calls the data layer makes for app config, screen pages,
 * remaining prayer time, podcasts, articles, live messages, static pages and track metadata. Every
 * call returns a Retrofit Response rather than a bare body, so callers must check the HTTP status
 * and a possibly null body themselves. Except for the config call, each call takes a path that
 * chooses the endpoint at call time rather than fixing it in the interface.
 */
package com.brivotor.vavradyo.data.api

import com.brivotor.vavradyo.domain.model.About
import com.brivotor.vavradyo.domain.model.AppConfig
import com.brivotor.vavradyo.domain.model.ArticleDetailPage
import com.brivotor.vavradyo.domain.model.DataPolicy
import com.brivotor.vavradyo.domain.model.HomePage
import com.brivotor.vavradyo.domain.model.MessageToLive
import com.brivotor.vavradyo.domain.model.PodcastCategoryPage
import com.brivotor.vavradyo.domain.model.PodcastDetailPage
import com.brivotor.vavradyo.domain.model.PodcastPage
import com.brivotor.vavradyo.domain.model.RemainingPrayTime
import com.brivotor.vavradyo.domain.model.TrackMetaData
import retrofit2.Response

interface ApiHelper {
    suspend fun getAppConfig(): Response<AppConfig>

    suspend fun getHomePage(path: String): Response<HomePage>

    suspend fun getRemainingPrayTime(path: String, cityId: Int): Response<RemainingPrayTime>

    suspend fun getPodcastPage(path: String, page: Int?): Response<PodcastPage>

    suspend fun getPodcastCategory(path: String, categoryId: String, page: Int?): Response<PodcastCategoryPage>

    suspend fun getPodcastDetail(path: String, categoryId: String, page: Int?): Response<PodcastDetailPage>

    suspend fun getArticleDetail(path: String, articleId: String): Response<ArticleDetailPage>

    suspend fun sendMessageToLive(path: String, username: String, comment: String): Response<MessageToLive>

    suspend fun getAbout(path: String): Response<About>

    suspend fun getPrivacy(path: String): Response<DataPolicy>

    suspend fun getTrackMetaData(path: String): Response<TrackMetaData>
}

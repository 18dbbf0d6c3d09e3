/*
 * Retrofit interface for the main API, where each method's annotations define one HTTP request and
 * Retrofit generates the implementation. Except for the config call, every endpoint is just
 * "/{path}" filled from a caller-supplied path, so one route serves many screens and the declared
 * response type alone decides how the body is parsed. The leading slash makes each route resolve
 * against the host root of the base URL.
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
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    @GET("/config/389")
    suspend fun getAppConfig(): Response<AppConfig>

    /**
     * encoded = true passes path through without percent-encoding, so a value such as "a/b" keeps
     * its slash and the request goes to "/a/b".
     */
    @GET("/{path}")
    suspend fun getHomeScreen(
        @Path(value = "path", encoded = true) path: String,
    ): Response<HomePage>

    /**
     * cityId is sent as a field in a form-encoded POST body, not as a query parameter.
     */
    @FormUrlEncoded
    @POST("/{path}")
    suspend fun getRemainingPrayTime(
        @Path(value = "path", encoded = true) path: String,
        @Field("cityId") cityId: Int
    ): Response<RemainingPrayTime>

    /**
     * Retrofit leaves out a null query parameter, so page = null requests "/{path}" with no p,
     * while page = 2 adds "?p=2".
     */
    @GET("/{path}")
    suspend fun getPodcastScreen(
        @Path(value = "path", encoded = true) path: String,
        @Query("p") page: Int?
    ): Response<PodcastPage>

    @GET("/{path}")
    suspend fun getPodcastCategory(
        @Path(value = "path", encoded = true) path: String,
        @Query("cid") categoryId: String,
        @Query("p") page: Int?
    ): Response<PodcastCategoryPage>

    @GET("/{path}")
    suspend fun getPodcastDetail(
        @Path(value = "path", encoded = true) path: String,
        @Query("cid") categoryId: String,
        @Query("p") page: Int?
    ): Response<PodcastDetailPage>

    @GET("/{path}")
    suspend fun getArticleDetail(
        @Path(value = "path", encoded = true) path: String,
        @Query("id") articleId: String
    ): Response<ArticleDetailPage>

    @FormUrlEncoded
    @POST("/{path}")
    suspend fun sendMessageToLive(
        @Path(value = "path", encoded = true) path: String,
        @Field("userName") username: String,
        @Field("comment") comment: String
    ): Response<MessageToLive>

    @GET("/{path}")
    suspend fun getAbout(
        @Path(value = "path", encoded = true) path: String,
    ): Response<About>

    @GET("/{path}")
    suspend fun getPrivacy(
        @Path(value = "path", encoded = true) path: String,
    ): Response<DataPolicy>

}

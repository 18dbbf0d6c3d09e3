/*
 * Implements ApiHelper by handing each call to one of two Retrofit services injected through the
 * constructor. Track metadata goes to TrackMetaDataService, and every other call goes to
 * ApiService. No method changes its arguments or results, so status codes, error bodies and null
 * bodies reach the caller as they are. The only value this class adds is the epoch query value for
 * track metadata.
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
import javax.inject.Inject
import retrofit2.Response

class ApiHelperImpl    @Inject constructor(
    private val apiService: ApiService,
    private val trackMetaDataService: TrackMetaDataService
) : ApiHelper {

    override suspend fun getAppConfig(): Response<AppConfig> = apiService.getAppConfig()

    /**
     * The home page call maps onto ApiService.getHomeScreen, because method names differ between
     * the two layers, as with getPodcastPage and getPodcastScreen.
     */
    override suspend fun getHomePage(path: String): Response<HomePage> =
        apiService.getHomeScreen(path)

    override suspend fun getRemainingPrayTime(path: String, cityId: Int): Response<RemainingPrayTime> =
        apiService.getRemainingPrayTime(path, cityId)

    override suspend fun getPodcastPage(path: String, page: Int?): Response<PodcastPage> {
        return apiService.getPodcastScreen(path, page)
    }

    override suspend fun getPodcastCategory(path: String, categoryId: String, page: Int?): Response<PodcastCategoryPage> {
        return apiService.getPodcastCategory(path, categoryId, page)
    }

    override suspend fun getPodcastDetail(path: String, categoryId: String, page: Int?): Response<PodcastDetailPage> {
        return apiService.getPodcastDetail(path, categoryId, page)
    }

    override suspend fun getArticleDetail(path: String, articleId: String): Response<ArticleDetailPage> {
        return apiService.getArticleDetail(path, articleId)
    }

    override suspend fun sendMessageToLive(path: String, username: String, comment: String): Response<MessageToLive> {
        return apiService.sendMessageToLive(path, username, comment)
    }

    override suspend fun getAbout(path: String): Response<About> {
        return apiService.getAbout(path)
    }

    override suspend fun getPrivacy(path: String): Response<DataPolicy> {
        return apiService.getPrivacy(path)
    }

    override suspend fun getTrackMetaData(path: String): Response<TrackMetaData> {
        return trackMetaDataService.getTrackMetaData(
            path = path,
            epoch = System.currentTimeMillis().toString()
        )
    }
}

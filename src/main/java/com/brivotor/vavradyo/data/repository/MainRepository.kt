/*
 * Wraps each backend call made through ApiHelper in a cold Flow that reports progress to its
 * collector as RequestFlowResult values. Every function follows the same sequence: emit Loading,
 * await the Retrofit Response, then emit either Success with the body or Error with the HTTP
 * message. Nothing is requested when a function is called; the call runs each time the returned
 * flow is collected, so collecting twice sends two requests.
 */
package com.brivotor.vavradyo.data.repository

import com.brivotor.vavradyo.data.api.ApiHelper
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
import com.brivotor.vavradyo.util.RequestFlowResult
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response

/**
 * Hilt or Dagger provides one shared instance that holds only the injected ApiHelper, so its
 * functions keep no state between calls.
 */
@Singleton
class MainRepository @Inject constructor(private val apiHelper: ApiHelper) {

    /**
     * flowOn(Dispatchers.IO) moves the emits and the network call onto the IO pool, while the
     * collector still receives values in its own context.
     */
    suspend fun fetchAppConfig(): Flow<RequestFlowResult<AppConfig>> = flow {

        // Loading is emitted before the request starts, so a collector can show progress while the
        // call is suspended.
        emit(RequestFlowResult.Loading)

        val response = apiHelper.getAppConfig()

        // isSuccessful is true only for HTTP 200 to 299, so a 404 or 500 reaches the Error branch
        // rather than throwing.
        if (response.isSuccessful)
            // body() is passed on as it is, so Success can carry null when a successful response
            // has no body.
            emit(RequestFlowResult.Success(response.body()))
        else
            emit(RequestFlowResult.Error(response.message()))

    }.flowOn(Dispatchers.IO)

    /**
     * A request whose call throws, for example on a lost connection, emits no Error and the
     * exception ends the flow at the collector.
     */
    suspend fun fetchHomeScreenData(path: String): Flow<RequestFlowResult<HomePage>> = flow {
        emit(RequestFlowResult.Loading)
        val response = apiHelper.getHomePage(path)

        if (response.isSuccessful)
            emit(RequestFlowResult.Success(response.body()))
        else
            emit(RequestFlowResult.Error(response.message()))

    }.flowOn(Dispatchers.IO)

    /**
     * cityId is forwarded unchanged to ApiHelper, which chooses the city the remaining time is
     * fetched for.
     */
    suspend fun fetchRemainingPrayTime(path: String, cityId: Int): Flow<RequestFlowResult<RemainingPrayTime>> = flow {

        emit(RequestFlowResult.Loading)
        val response = apiHelper.getRemainingPrayTime(path, cityId)

        if (response.isSuccessful)
            emit(RequestFlowResult.Success(response.body()))
        else
            emit(RequestFlowResult.Error(response.message()))

    }.flowOn(Dispatchers.IO)

    /**
     * page is nullable and is forwarded as is, so a caller can request a page without giving a
     * page number.
     */
    suspend fun fetchPodcastScreenData(path: String, page: Int?): Flow<RequestFlowResult<PodcastPage>> = flow {
        emit(RequestFlowResult.Loading)

        val response = apiHelper.getPodcastPage(path, page)

        if (response.isSuccessful)
            emit(RequestFlowResult.Success(response.body()))
        else
            emit(RequestFlowResult.Error(response.message()))

    }.flowOn(Dispatchers.IO)

    /**
     * This flow has no flowOn, so the request runs in whatever context the collector uses.
     */
    suspend fun fetchPodcastCategory(path: String, categoryId: String, page: Int?): Flow<RequestFlowResult<PodcastCategoryPage>> = flow {

        emit(RequestFlowResult.Loading)
        val response = apiHelper.getPodcastCategory(path, categoryId, page)

        if (response.isSuccessful)
            emit(RequestFlowResult.Success(response.body()))
        else
            emit(RequestFlowResult.Error(response.message()))
    }

    /**
     * The category id and nullable page are passed straight to getPodcastDetail, and the result is
     * wrapped in the same three states as the other calls.
     */
    suspend fun fetchPodcastDetail(path: String, categoryId: String, page: Int?): Flow<RequestFlowResult<PodcastDetailPage>> = flow {

        emit(RequestFlowResult.Loading)
        val response = apiHelper.getPodcastDetail(path, categoryId, page)

        if (response.isSuccessful)
            emit(RequestFlowResult.Success(response.body()))
        else
            emit(RequestFlowResult.Error(response.message()))
    }


    suspend fun fetchArticleDetail(path: String, articleId: String): Flow<RequestFlowResult<ArticleDetailPage>> = flow {

        emit(RequestFlowResult.Loading)
        val response = apiHelper.getArticleDetail(path, articleId)

        if (response.isSuccessful)
            emit(RequestFlowResult.Success(response.body()))
        else
            emit(RequestFlowResult.Error(response.message()))
    }

    /**
     * Sends the username and comment rather than only reading data, yet reports the outcome
     * through the same Loading, Success and Error states.
     */
    suspend fun sendMessageToLive(path: String, username: String, comment: String): Flow<RequestFlowResult<MessageToLive>> = flow {
        emit(RequestFlowResult.Loading)
        val response = apiHelper.sendMessageToLive(path, username, comment)

        if (response.isSuccessful)
            emit(RequestFlowResult.Success(response.body()))
        else
            emit(RequestFlowResult.Error(response.message()))

    }

    /**
     * path is forwarded unchanged to getAbout, and an HTTP failure gives Error with
     * response.message(), not the error body.
     */
    suspend fun fetchAbout(path: String): Flow<RequestFlowResult<About>> = flow {

        emit(RequestFlowResult.Loading)
        val response = apiHelper.getAbout(path)

        if (response.isSuccessful)
            emit(RequestFlowResult.Success(response.body()))
        else
            emit(RequestFlowResult.Error(response.message()))
    }

    suspend fun fetchPrivacy(path: String): Flow<RequestFlowResult<DataPolicy>> = flow {

        emit(RequestFlowResult.Loading)
        val response = apiHelper.getPrivacy(path)

        if (response.isSuccessful)
            emit(RequestFlowResult.Success(response.body()))
        else
            emit(RequestFlowResult.Error(response.message()))
    }

    /**
     * The result of the single metadata request is emitted once, so a collector gets Loading and
     * then one final value.
     */
    suspend fun fetchTrackMetaData(path: String): Flow<RequestFlowResult<TrackMetaData>> = flow {

        emit(RequestFlowResult.Loading)
        val response = apiHelper.getTrackMetaData(path)

        if (response.isSuccessful)
            emit(RequestFlowResult.Success(response.body()))
        else
            emit(RequestFlowResult.Error(response.message()))
    }

    suspend fun <T> test(f: () -> Response<T>): Flow<RequestFlowResult<T>> = flow {

        emit(RequestFlowResult.Loading)
        val response = f()

        if (response.isSuccessful)
            emit(RequestFlowResult.Success(response.body()))
        else
            emit(RequestFlowResult.Error(response.message()))
    }


}

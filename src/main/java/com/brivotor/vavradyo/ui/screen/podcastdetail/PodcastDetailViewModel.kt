/*
 * Loads a podcast listing page by page and passes playback and sharing on to the player manager.
 * getData checks connectivity and then collects the repository flow on the IO dispatcher. Each
 * result goes into _data and isLoading. A successful response with status 200 sets title and url,
 * fills or extends the podcasts list, and advances page when a next URL is present. goNextPage
 * only requests later pages, gated by page and isCanNext, so it does nothing until getData has
 * loaded the first page.
 */
package com.brivotor.vavradyo.ui.screen.podcastdetail

import android.util.Log

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.lifecycle.viewModelScope

import com.brivotor.vavradyo.data.repository.MainRepository
import com.brivotor.vavradyo.domain.model.Podcast
import com.brivotor.vavradyo.domain.model.PodcastDetailPage
import com.brivotor.vavradyo.ui.composable.isLoading
import com.brivotor.vavradyo.ui.player.PlayerManager
import com.brivotor.vavradyo.util.AppConfigManager
import com.brivotor.vavradyo.util.NetworkHelper
import com.brivotor.vavradyo.util.RequestFlowResult
import com.brivotor.vavradyo.util.VavMedia
import com.brivotor.vavradyo.util.VavViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@ExperimentalUnitApi
@HiltViewModel
class PodcastDetailViewModel @Inject constructor(
    private val appConfigManager: AppConfigManager,
    private val repo: MainRepository,
    private val networkHelper: NetworkHelper,
    val playerManager: PlayerManager
) : VavViewModel<PodcastDetailPage>() {

    /**
     * Page number sent with the next request. It rises by one per successful response that has a
     * next URL, so after page 1 arrives with a next link it holds 2, and nothing shown resets it.
     */
    var page = 1
    // Snapshot state: the last row, composed before the response that adds it sets this, asks
    // again once it is set.
    var isCanNext by mutableStateOf(false)
    var title by mutableStateOf("")
    var url by mutableStateOf("")
    /**
     * Observed list that is cleared only on a successful page-1 response and otherwise appended
     * to.
     */
    var podcasts = mutableStateListOf<Podcast>()

    fun getData(cid: String) {
        Log.e("run", "getPodcastDetail $cid  $page")
        // The first page still in flight is not requested again.
        if (job?.isActive == true && page == 1) return
        // The job is kept so the guard above can tell whether a request is still running.
        job = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {

            if (!networkHelper.isNetworkConnected()) {
                // Loading is cleared before reporting the error, because no request is made and no
                // flow result will arrive to clear it.
                isLoading = false
                error("İnternet bağlantınız yok!")
                return@launch
            }

            repo.fetchPodcastDetail(appConfigManager.appConfig.value?.data?.config?.apiContentUrls?.podcastDetailService ?: "", cid, page)
                .collect { result ->
                    _data.value = result

                    when (result) {
                        RequestFlowResult.Empty -> {
                            Log.e("podcastDetScreenData", "empty")
                            isLoading = false
                        }

                        RequestFlowResult.Loading -> {
                            Log.e("podcastDetScreenData", "loading")
                            isLoading = true
                        }

                        is RequestFlowResult.Error -> {
                            Log.e("podcastDetScreenData", "error ${result.message}")

                            isLoading = false
                        }

                        is RequestFlowResult.Success -> {
                            Log.e("podcastDetScreenData", "loaded")
                            isLoading = false
                            // A missing detail status passes; only an explicit false rejects. For
                            // example, status code 200 with a null status is accepted, while
                            // status false skips the update and leaves the list and page
                            // unchanged.
                            if (result.data?.meta?.statusCode == 200 && result.data.data?.detail?.status != false) {
                                title = result.data.data?.detail?.response?.title.orEmpty()
                                url = result.data.data?.detail?.response?.url.orEmpty()
                                // Clearing on page 1 makes a reload replace the list instead of
                                // duplicating it.
                                if (page == 1) {
                                    podcasts.clear()
                                }
                                result.data.data?.detail?.response?.podcasts?.let {
                                    podcasts.addAll(it)
                                }
                                // The next URL is only logged. The following request is built
                                // again from cid and the incremented page.
                                result.data.pagination?.nextUrl?.let {
                                    page++
                                    isCanNext = true
                                    Log.e("nextUrl", it)
                                } ?: run {
                                    isCanNext = false
                                    Log.e("nextUrl", "boş")
                                }
                            } else {
                                Log.e("podcastDetScreen", result.data?.meta?.message.toString())
                            }
                        }
                    }
                }
        }
    }

    fun newPlay(
        index: Int,
        podcast: Podcast,
        mainTitle: String?,
        podcasts: List<Podcast?>?
    ) {
        val media = podcast.toVavMedia().apply { this.mainTitle = mainTitle }
        // Null entries become an empty VavMedia, so positions still match index. A null list gives
        // an empty queue.
        playerManager.newPlay(index, media, podcasts?.map {
            it?.toVavMedia()?.apply { this.mainTitle = mainTitle } ?: VavMedia()
        } ?: emptyList())
    }

    /**
     * Read from the player manager on each call, not cached here.
     */
    fun currentMediaId() = playerManager.currentMedia.id
    fun shareUrl(url: String) {
        playerManager.shareMedia(url)
    }

    fun goNextPage(cid: String) {
        // Only pages after the first load here. Page starts at 1 and grows only when a response
        // carried a next URL, so the first fetch must call getData directly.
        // isCanNext is cleared until that page's response arrives, so recompositions meanwhile
        // don't request the same page again.
        if (page > 1 && isCanNext) {
            isCanNext = false
            getData(cid)
        }
    }
}

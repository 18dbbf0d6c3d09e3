/*
 * PodcastViewModel loads podcast categories page by page from the repository and exposes them as
 * Compose state. getData launches a job that checks connectivity, then collects the repository
 * flow. On a successful 200 response it replaces or appends categories and advances the page when
 * a next URL exists. refresh resets paging and cancels the running job before reloading, while
 * goNextPage blocks requests before the first page arrives and repeated requests for the same
 * page. page and isCanNext are plain fields that all three methods read and write.
 */
package com.brivotor.vavradyo.ui.screen.podcast

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope

import com.brivotor.vavradyo.data.repository.MainRepository
import com.brivotor.vavradyo.domain.model.PodcastCategory
import com.brivotor.vavradyo.domain.model.PodcastPage
import com.brivotor.vavradyo.ui.composable.isLoading
import com.brivotor.vavradyo.util.AppConfigManager
import com.brivotor.vavradyo.util.NetworkHelper
import com.brivotor.vavradyo.util.RequestFlowResult
import com.brivotor.vavradyo.util.VavViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class PodcastViewModel @Inject constructor(
    private val appConfigManager: AppConfigManager,
    private val repo: MainRepository,
    private val networkHelper: NetworkHelper
) : VavViewModel<PodcastPage>() {

    /**
     * This is the page number sent with the next request. It grows only after a successful
     * response carrying a nextUrl, so once page 1 loads with more available, it holds 2.
     */
    var page: Int = 1
    var isCanNext: Boolean = false
    var isRefreshing by mutableStateOf(false)
    var title by mutableStateOf("")

    var podcastCategories: SnapshotStateList<PodcastCategory> = mutableStateListOf()

    init {
        getData()
    }

    fun getData() {
        Log.e("run", "getPodcastScreenData $page")
        // Storing the launched coroutine in job lets refresh cancel it and attach a completion
        // handler. Each call overwrites the previous reference.
        job = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            if (!networkHelper.isNetworkConnected()) {
                isLoading = false
                error("İnternet bağlantınız yok!")
                return@launch
            }
            // When any link of the config chain is null, an empty service URL is passed instead of
            // the podcast service address.
            repo.fetchPodcastScreenData(appConfigManager.appConfig.value?.data?.config?.apiContentUrls?.podcastService ?: "",page).collect { result ->
                when (result) {
                    RequestFlowResult.Empty -> {
                        Log.e("podcastScreenData", "empty")
                        isLoading = false
                    }

                    RequestFlowResult.Loading -> {
                        Log.e("podcastScreenData", "loading")
                        isLoading = true
                    }

                    is RequestFlowResult.Error -> {
                        Log.e("podcastScreenData", "error ${result.message}")
                        isLoading = false
                    }

                    is RequestFlowResult.Success -> {
                        Log.e("podcastScreenData", "loaded")
                        isLoading = false
                        val podcastPage = result.data
                        if (podcastPage?.meta?.statusCode == 200) {
                            // A null status passes this check, so only an explicit false skips the
                            // update.
                            if (podcastPage.data?.categories?.status != false) {
                                title = podcastPage.data?.categories?.response?.title ?: ""
                                // Clearing only for page 1 makes a refresh replace the list, while
                                // later pages append to it.
                                if (page == 1)
                                    podcastCategories.clear()

                                podcastPage.data?.categories?.response?.podcastCategories?.let {
                                    podcastCategories.addAll(it)
                                }

                                if (podcastPage.pagination?.nextUrl != null) {
                                    page++
                                    isCanNext = true
                                } else {
                                    isCanNext = false
                                }
                                // Returning here skips the log below, which therefore runs only
                                // for non-200 responses or a false category status.
                                return@collect
                            }
                        }
                        Log.e("podcastScreenData", "${podcastPage?.meta?.message}")
                    }

                    else -> {}
                }
            }
        }
    }

    fun refresh() {
        page = 1
        isCanNext = false
        isRefreshing = true
        // A next-page load still running would append to the refreshed list.
        job?.cancel()
        getData()
        // The handler is attached after getData so it watches the new job. It fires on completion
        // and on cancellation alike, so isRefreshing is cleared either way.
        job?.invokeOnCompletion { isRefreshing = false }
    }

    fun goNextPage() {
        // page exceeds 1 only after a loaded response carried a nextUrl, so no next-page fetch
        // runs before the first page arrives. isCanNext is cleared until that page's response
        // arrives, so recompositions meanwhile don't request the same page again.
        if (page > 1 && isCanNext) {
            isCanNext = false
            getData()
        }
    }
}

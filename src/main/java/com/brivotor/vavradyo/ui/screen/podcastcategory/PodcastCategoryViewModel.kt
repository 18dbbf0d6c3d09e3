/*
 * Holds the podcast category screen state and fetches its pages one at a time. getData starts a
 * background request for the stored page number. It skips the request when an earlier job is still
 * active or the network is down. Every result goes to PodcastCategoryCollector, which writes the
 * title, list, page and isCanNext back here. goNextPage makes sure that only a page announced by
 * an earlier response is requested.
 */
package com.brivotor.vavradyo.ui.screen.podcastcategory

import android.util.Log

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope

import com.brivotor.vavradyo.data.repository.MainRepository
import com.brivotor.vavradyo.domain.model.PodcastCategory
import com.brivotor.vavradyo.domain.model.PodcastCategoryPage
import com.brivotor.vavradyo.ui.composable.isLoading
import com.brivotor.vavradyo.util.AppConfigManager
import com.brivotor.vavradyo.util.NetworkHelper
import com.brivotor.vavradyo.util.VavViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class PodcastCategoryViewModel @Inject constructor(
    private val appConfigManager: AppConfigManager,
    private val repo: MainRepository,
    private val networkHelper: NetworkHelper
) : VavViewModel<PodcastCategoryPage>() {
    /**
     * Set by the collector. It is true only when the last accepted response had a next link.
     */
    internal var isCanNext = false
    internal var page = 1
    var title by mutableStateOf("")
    var podcastCategories: SnapshotStateList<PodcastCategory> = mutableStateListOf()

    fun getData(cid: String) {
        Log.e("run", "getPodcastCategory $cid $page")
        // A page still in flight is not requested again.
        if (job?.isActive == true) return
        job =
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                if (!networkHelper.isNetworkConnected()) {
                    isLoading = false
                    error("İnternet bağlantınız yok!")
                    return@launch
                }
                // When the config has not loaded yet, an empty path is sent and the request fails
                // into Error.
                repo.fetchPodcastCategory(
                    appConfigManager.appConfig.value?.data?.config?.apiContentUrls?.podcastCategoryService ?: "",
                    cid,
                    page
                ).collect(PodcastCategoryCollector(this@PodcastCategoryViewModel))
            }
    }

    /**
     * Page exceeds 1 only after a response with a next link, so the first load must call getData
     * directly. Once page 2 returns no next link, isCanNext turns false and later calls do
     * nothing.
     */
    fun goNextPage(cid: String) {
        if (page > 1 && isCanNext) {
            getData(cid)
        }
    }
}

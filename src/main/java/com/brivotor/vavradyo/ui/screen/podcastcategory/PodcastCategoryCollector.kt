/*
 * Turns each request result for a podcast category page into view model state. Loading, Empty and
 * Error only set the shared isLoading flag and log. A Success clears the flag and, if the response
 * passes its status checks, writes the title, replaces or extends the category list and records
 * whether another page exists.
 */
package com.brivotor.vavradyo.ui.screen.podcastcategory

import android.util.Log

import com.brivotor.vavradyo.domain.model.PodcastCategoryPage
import com.brivotor.vavradyo.ui.composable.isLoading
import com.brivotor.vavradyo.util.RequestFlowResult

import kotlinx.coroutines.flow.FlowCollector

internal class PodcastCategoryCollector(private val viewModel: PodcastCategoryViewModel) :
    FlowCollector<RequestFlowResult<PodcastCategoryPage>> {
    override suspend fun emit(value: RequestFlowResult<PodcastCategoryPage>) {
        when (value) {
            is RequestFlowResult.Empty -> {
                Log.e("podcastCatScreenData", "empty")
                isLoading = false
            }

            is RequestFlowResult.Loading -> {
                Log.e("podcastCatScreenData", "loading")
                isLoading = true
            }

            is RequestFlowResult.Error -> {
                Log.e("podcastCatScreenData", "error ${value.message}")
                isLoading = false
            }

            else -> {
                if (value is RequestFlowResult.Success) {
                    Log.e("podcastCatScreenData", "loaded")
                    isLoading = false
                    // A 200 status with a null detail status is accepted; only an explicit false
                    // or another status code falls through to the log.
                    if (value.data?.meta?.statusCode == 200 && value.data?.data?.detail?.status != false) {
                        viewModel.title = value.data?.data?.detail?.response?.title.orEmpty()
                        // Page 1 replaces the list, while later pages append to it.
                        if (viewModel.page == 1) viewModel.podcastCategories.clear()
                        value.data?.data?.detail?.response?.podcastCategories?.let {
                            viewModel.podcastCategories.addAll(
                                it
                            )
                        }
                        // The page counter advances only here, so page 1 with a next link leaves
                        // page at 2 and isCanNext true.
                        if (value.data?.pagination?.nextUrl != null) {
                            viewModel.page += 1
                            viewModel.isCanNext = true
                        } else viewModel.isCanNext = false
                    } else Log.e(
                        "podcastCatScreen", value.data?.meta?.message.toString()
                    )
                }
            }
        }
    }
}

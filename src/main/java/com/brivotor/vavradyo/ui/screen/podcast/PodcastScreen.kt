/*
 * Shows a pull-to-refresh, two-column grid of podcast categories from a Hilt-provided
 * PodcastViewModel. PodcastScreen passes the view model's refresh state, title and categories into
 * PodcastList. PodcastList builds the grid, forwards taps to the caller's onClick and asks the
 * view model for the next page when the last cell is composed. A top-level state flag,
 * isGoToTopPodcastScreen, lets code outside this screen request an animated scroll to the top; the
 * flag is reset afterwards.
 */
package com.brivotor.vavradyo.ui.screen.podcast

import android.util.Log
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.brivotor.vavradyo.domain.model.PodcastCategory
import com.brivotor.vavradyo.domain.model.WidgetData
import com.brivotor.vavradyo.ui.composable.SurfaceTransparent
import com.brivotor.vavradyo.ui.composable.TemplateAllPodcasts
import com.brivotor.vavradyo.util.Extensions.respDp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Global Compose state read by PodcastList's LaunchedEffect. Setting it to true from anywhere
 * scrolls the grid to its first item.
 */
var isGoToTopPodcastScreen by mutableStateOf(false)

@ExperimentalAnimationApi
@ExperimentalFoundationApi
@ExperimentalUnitApi
@Composable
fun PodcastScreen(onClick: (WidgetData, List<WidgetData?>?) -> Unit) {
    Log.e("run", "PodcastScreen")
    val viewModel: PodcastViewModel = hiltViewModel()
    Log.e("test", "$viewModel ${System.currentTimeMillis()}")

    // The swipe indicator follows viewModel.isRefreshing, and a pull calls viewModel.refresh().
    SwipeRefresh(
        state = rememberSwipeRefreshState(viewModel.isRefreshing),
        onRefresh = { viewModel.refresh() }
    ) {
        SurfaceTransparent {
            PodcastList(
                viewModel.title,
                viewModel.podcastCategories,
                viewModel,
                onClick
            )
        }
    }
}

@ExperimentalFoundationApi
@ExperimentalUnitApi
@Composable
internal fun PodcastList(
    title: String?,
    podcastCategories: List<PodcastCategory?>?,
    viewModel: PodcastViewModel,
    onClick: (WidgetData, List<WidgetData?>?) -> Unit
) {
    val lazyState = rememberLazyGridState()
    val coroutineScope = rememberCoroutineScope()
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        state = lazyState,
        horizontalArrangement = Arrangement.spacedBy(5.respDp),
    ) {
        // "Podcast Listesi" header spanning both columns, so the first category starts a fresh row
        // in the left column.
        item(span = { GridItemSpan(maxCurrentLineSpan) }, content = PodcastScreenSingletons.header)
        // A null list gives an empty grid. A null entry keeps its index but draws nothing. Index
        // parity picks the column padding because the header fills a full row: index 0 gets start
        // padding (left column) and index 1 gets end padding (right column).
        itemsIndexed(podcastCategories ?: emptyList()) { index, item ->
            item?.apply {
                TemplateAllPodcasts(
                    item = this.toWidgetData(),
                    size = 45.respDp,
                    paddingValues =
                    if (index % 2 == 0) PaddingValues(
                        start = 5.respDp,
                        top = 5.respDp
                    )
                    else PaddingValues(top = 5.respDp, end = 5.respDp),
                    onClick = onClick
                )
                // Reaching the last item loads the next page
                if (index == podcastCategories?.size?.minus(1)) viewModel.goNextPage()
            }
        }
        item {}
    }
    // The effect restarts each time the flag changes. When the reset sets it back to false, the if
    // skips the body.
    LaunchedEffect(isGoToTopPodcastScreen) {
        if (isGoToTopPodcastScreen) {
            // The scroll runs in its own coroutine, so the 750 ms delay runs alongside it. The
            // flag is cleared after the delay whether or not the animation has finished.
            coroutineScope.launch(Dispatchers.Main) {
                lazyState.animateScrollToItem(0)
            }
            delay(750)
            isGoToTopPodcastScreen = false
        }
    }
}

/*
 * Renders the home page as one vertically scrolling column, choosing a layout for each response
 * entry by its template string and building its row data from the entry's listType. Every click
 * goes to the single onClick callback; its second argument carries the sibling list only for
 * square and circle items, and is null for header clicks. Two shared top-level states are touched:
 * the live-message dialog state, which is toggled, and isGoToTopHomeScreen, which is read and then
 * reset after an animated scroll to the top.
 */
package com.brivotor.vavradyo.ui.composable

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.dp

import com.brivotor.vavradyo.domain.model.HomePage
import com.brivotor.vavradyo.domain.model.WidgetData
import com.brivotor.vavradyo.ui.screen.home.HomeViewModel
import com.brivotor.vavradyo.ui.screen.home.isGoToTopHomeScreen
import com.brivotor.vavradyo.ui.screen.sendmessage.sendMessageToLiveDialogState
import com.brivotor.vavradyo.ui.theme.LocalVavColors
import com.brivotor.vavradyo.ui.theme.LocalVavImages
import com.brivotor.vavradyo.util.Extensions.respDp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalUnitApi
@Composable
fun GenerateWidgetByTemplate(
    viewModel: HomeViewModel,
    response: List<HomePage.Data.Home.Response>?,
    onClick: (WidgetData, List<WidgetData?>?) -> Unit
) {
    // Scope tied to this composition; it runs both the dialog toggle and the scroll animation, and
    // is cancelled when the composable leaves the screen.
    val coroutineScope = rememberCoroutineScope()
    // Kept across recompositions and shared by the Column's scroll modifier and the scroll-to-top
    // effect below.
    val state = rememberScrollState()
    Column(modifier = Modifier.verticalScroll(state)) {

        // A null response renders no widgets, but the divider and spacer after the loop are still
        // drawn.
        response?.forEach { item ->
            SurfaceTransparent {
                // Computed for every entry, even for templates that ignore it. A null item yields
                // null here.
                val widgetList = item?.let { findDataByListType(it) }
                // Matching is exact and case-sensitive. A null item or an unknown template leaves
                // its surface empty.
                when (item?.template) {
                    "SQUARE" -> {
                        // A header click sends null as the list. A row item click sends the whole
                        // widgetList, so the receiver sees the item together with its siblings.
                        WidgetTopBar(
                            item = item,
                            onClick = { onClick(it, null) },
                            Widget = {
                                LazyRowList(
                                    list = widgetList,
                                    content = { widgetData ->
                                        TemplateSquare(item = widgetData,
                                            onClick = { onClick(it, widgetList) })
                                    }
                                )
                            })
                    }

                    "ALLPODCASTS" -> {
                        // The callback is passed through unchanged, so TemplateAllPodcasts chooses
                        // the second argument itself.
                        WidgetTopBar(
                            item = item,
                            onClick = { onClick(it, null) },
                            Widget = {
                                LazyRowList(
                                    list = widgetList,
                                    content = { widgetData ->
                                        TemplateAllPodcasts(
                                            item = widgetData,
                                            onClick = onClick)
                                    }
                                )
                            })
                    }

                    "SCHEDULES" -> {
                        WidgetTopBar(
                            item = item,
                            onClick = { onClick(it, null) },
                            Widget = {
                                StreamingSchedule(item.schedules)
                            }
                        )
                    }

                    "PRAYTIMES" -> {
                        // The only branch that passes the view model down.
                        RemainingPrayTime(list = item.prayTimes, viewModel)
                    }

                    "ARTICLES" -> {
                        ArticleSlider(list = item.articles, onClick = {
                            onClick(it, null)
                        })
                    }

                    "LIVEMESSAGE" -> {
                        // A missing title is shown as an empty string.
                        SendMessageToLive(
                            text = item.title ?: "",
                            onClick = {
                                coroutineScope.launch {
                                    // Toggles only when no show or hide transition is running, so
                                    // taps made mid-animation are ignored.
                                    if (sendMessageToLiveDialogState.currentValue == sendMessageToLiveDialogState.targetValue) {
                                        if (sendMessageToLiveDialogState.isVisible) {
                                            sendMessageToLiveDialogState.hide()
                                        } else {
                                            sendMessageToLiveDialogState.show()
                                        }
                                    }
                                }

                            }
                        )
                    }

                    "CIRCLE" -> {
                        // Background pattern stretched to the available size and scaled to its
                        // width, drawn in the same surface before the circle row.
                        val pattern = painterResource(id = LocalVavImages.current.templateCirclePattern)
                        Image(
                            painter = pattern,
                            contentDescription = "pattern3",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.FillWidth
                        )
                        WidgetTopBar(
                            item = item,
                            onClick = { onClick(it, null) },
                            Widget = {
                                LazyRowList(
                                    list = widgetList,
                                    content = { widgetData ->
                                        TemplateCircle(
                                            item = widgetData,
                                            onClick = { onClick(it, widgetList) })
                                    })
                            })
                    }
                }
            }

        }
        // Drawn once, after all widgets rather than between them.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(horizontal = 10.respDp),
            color = LocalVavColors.current.dividerBackground,
        )
        Spacer(modifier = Modifier.size(2.respDp))


    }
    // Keyed on the flag's value, so the effect restarts whenever the flag flips. The restart
    // caused by resetting it to false does nothing because of the check below.
    LaunchedEffect(isGoToTopHomeScreen) {
        if (isGoToTopHomeScreen) {
            // Launched in the composition scope rather than the effect's own scope. The delay
            // therefore runs alongside the animation, and the restart caused by the flag reset
            // does not cancel the scroll.
            coroutineScope.launch(Dispatchers.Main) {
                state.animateScrollTo(0, tween(600))
            }
            // The tween lasts 600 ms, so the flag is cleared about 150 ms after the scroll should
            // finish.
            delay(750)
            isGoToTopHomeScreen = false
        }
    }
}

/**
 * Picks the source list named by listType and converts each element. For example, "Articles" with
 * three articles gives three WidgetData. Null elements stay null, an absent source list gives
 * null, and an unknown listType gives an empty list.
 */
private fun findDataByListType(item: HomePage.Data.Home.Response): List<WidgetData?>? {
    return when (item.listType) {
        "PodcastCategories" -> item.podcastCategories?.map { it?.toWidgetData() }
        "Articles" -> item.articles?.map { it?.toWidgetData() }
        "AllPodcastCategories" -> item.allPodcastCategories?.map { it?.toWidgetData() }
        "Podcast" -> item.podcasts?.map { it?.toWidgetData() }
        else -> emptyList()
    }
}

/*
 * Renders the home feed from the view model's request-state flow inside a pull-to-refresh
 * container. Each emitted state sets the shared loading flag. An empty state asks the view model
 * to fetch. A successful response draws a header pattern and then template-built widgets, after
 * copying each podcast list's title into its podcasts. An unsuccessful response shows the error
 * screen.
 */
package com.brivotor.vavradyo.ui.screen.home

import android.util.Log

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.brivotor.vavradyo.domain.model.WidgetData
import com.brivotor.vavradyo.ui.composable.ErrorScreen
import com.brivotor.vavradyo.ui.composable.GenerateWidgetByTemplate
import com.brivotor.vavradyo.ui.composable.SurfaceTransparent
import com.brivotor.vavradyo.ui.composable.isLoading
import com.brivotor.vavradyo.ui.theme.LocalVavImages
import com.brivotor.vavradyo.util.Extensions.respDpHeight
import com.brivotor.vavradyo.util.RequestFlowResult

/**
 * Top-level snapshot state, so any composable that reads it recomposes when its value changes.
 */
var isGoToTopHomeScreen by mutableStateOf(false)

@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalUnitApi
@Composable
fun HomeScreen(
    navController: NavHostController,
    onClick: (WidgetData, List<WidgetData?>?) -> Unit,
) {
    Log.e("run", "HomeScreen")
    // hiltViewModel() resolves against the current ViewModelStoreOwner, so recompositions reuse
    // the same instance instead of creating a new one.
    val homeViewModel: HomeViewModel = hiltViewModel()
    Log.e("test", homeViewModel.toString() + " " + System.currentTimeMillis())

    // The refresh indicator follows the view model's isRefreshing value, and a pull gesture calls
    // refresh().
    SwipeRefresh(rememberSwipeRefreshState(homeViewModel.isRefreshing), { homeViewModel.refresh() }) {

        SurfaceTransparent {
            // collectAsState subscribes to the flow, and each new emission recomposes this block
            // and re-runs the when.
            when (val homeScreenData = homeViewModel.homeScreenData.collectAsState().value) {
                is RequestFlowResult.Loading -> {
                    Log.e("homeScreenData", "loading")
                    // isLoading is a shared flag. Only Loading sets it to true, and the other
                    // branches clear it.
                    isLoading = true
                }
                is RequestFlowResult.Error -> {
                    Log.e("homeScreenData", "error")
                    // Error only clears the loading flag and draws nothing inside the surface.
                    isLoading = false
                } is RequestFlowResult.Empty -> {

                    Log.e("homeScreenData", "empty")
                    isLoading = false
                    // getData() is called from composition, so it runs again on any recomposition
                    // while the state stays Empty.
                    homeViewModel.getData()
                } is RequestFlowResult.Success -> {
                    Log.e("homeScreenData", "loaded")
                    // A null home status counts as success. For example, statusCode 200 with
                    // status null shows content, while 200 with status false falls to ErrorScreen.
                    if (homeScreenData.data?.meta?.statusCode == 200 && homeScreenData.data.data?.home?.status != false) {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Spacer(modifier = Modifier.height(40.respDpHeight))

                            Image(
                                painter = painterResource(id = LocalVavImages.current.mainPagePattern),
                                contentDescription = "", modifier = Modifier.height(60.respDpHeight), contentScale = ContentScale.Crop
                            )
                        }
                        // If the response list is null, the loop is skipped and null is passed on
                        // to GenerateWidgetByTemplate.
                        val widgetList = homeScreenData.data.data?.home?.response
                        // Podcast lists carry their section title down to every podcast
                        widgetList?.forEach { dt ->
                            if (dt?.listType == "Podcast") {
                                // Each podcast is mutated in place and the same objects are
                                // reassigned. For a list titled "News", every non-null podcast
                                // gets mainTitle "News", and null entries stay null.
                                dt.podcasts = dt.podcasts?.map { podcast ->
                                    podcast?.mainTitle = dt.title
                                    podcast
                                }
                            }
                        }

                        // The widget callback passes the clicked item and its sibling list
                        // straight to the caller's onClick.
                        GenerateWidgetByTemplate(viewModel = homeViewModel, response =widgetList, onClick = { widgetData: WidgetData, list: List<WidgetData?>? ->
                            onClick(widgetData,list)
                        })
                        isLoading = false
                    } else {
                        Log.e("homeScreenData", homeScreenData.data?.meta?.message.toString())
                        // Any non-200 status or explicit false home status logs the meta message,
                        // which may print "null", and shows the generic error screen.
                        ErrorScreen()
                    }
                }
            }
        }
    }
}

/*
 * Draws the bottom tab bar and turns taps into navigation on the given NavHostController. A tab is
 * highlighted if it is the current destination or the remembered last tab, which is refreshed
 * whenever the current destination is a tab. Each tap collapses an expanded player sheet and
 * resets the screen when its tab is already active. It then navigates so that each tab's back
 * stack is saved and restored.
 */
package com.brivotor.vavradyo.navigation

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.brivotor.vavradyo.ui.player.playerViewState
import com.brivotor.vavradyo.ui.screen.home.isGoToTopHomeScreen
import com.brivotor.vavradyo.ui.screen.kuran.webViewKuran
import com.brivotor.vavradyo.ui.screen.podcast.isGoToTopPodcastScreen
import com.brivotor.vavradyo.ui.theme.VavColors
import com.brivotor.vavradyo.ui.theme.LocalVavTypography

/**
 * Top-level Compose snapshot state, so any composable reading it recomposes when it changes;
 * starts hidden.
 */
var bottomNavIsVisible by mutableStateOf(false)

@ExperimentalUnitApi
@Composable
fun BottomNavigationBar(theme: VavColors, navController: NavHostController) {
    Log.e("bottomNavBar",navController.toString())
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Route of the last tab tapped or seen. It starts empty, so no tab matches it until a tap or
    // the sync at the end sets it.
    var lastBottomNavPageRoute by remember { mutableStateOf("") }
    val density = LocalDensity.current
    BottomNavigation(
        backgroundColor = theme.bottomNavBackground
    ) {
        bottomNavBarItems.forEach { screen ->
            val selected = screen.route == navBackStackEntry?.destination?.route || screen.route == lastBottomNavPageRoute
            BottomNavigationItem(
                selected = selected,
                onClick = {
                    // Hide player
                    if (playerViewState.currentValue == BottomSheetValue.Expanded) {
                        // Swaps in a new state that starts collapsed instead of animating the
                        // current one, so the player is hidden before navigation runs.
                        playerViewState = BottomSheetState(
                            initialValue = BottomSheetValue.Collapsed,
                            density = density
                        )
                    }
                    // If clicked button at bottom nav is the same with the current one,
                    // then go to the top of the current page and if not, then go to the new page
                    if (lastBottomNavPageRoute == screen.route) {
                        // Clears screens stacked above the tab's own destination but keeps that
                        // destination, since inclusive is false.
                        navController.popBackStack(screen.route, inclusive = false)
                        when (screen.route) {
                            BottomNavItems.Podcast.route -> {
                                isGoToTopPodcastScreen = true
                            }
                            BottomNavItems.Home.route -> {
                                isGoToTopHomeScreen = true
                            }
                            BottomNavItems.Kuran.route -> {
                                if (webViewKuran != null) {
                                    // Steps the WebView back to the first page of its history; if
                                    // it is already there, reloads that page instead.
                                    if (webViewKuran!!.canGoBack()) {
                                        while (webViewKuran!!.canGoBack()) {
                                            webViewKuran!!.goBack()
                                        }
                                    } else {
                                        webViewKuran!!.reload()
                                    }
                                }
                            }
                        }
                    }
                    lastBottomNavPageRoute = screen.route
                    navController.navigate(screen.route) {
                        // Pops to the graph's start destination and saves what was popped. For
                        // example, tapping Kur'an while Podcast has an episode open saves
                        // Podcast's entries and puts Kur'an above the start screen; restoreState
                        // brings the episode back when Podcast is tapped again.
                        navController.graph.startDestinationRoute?.let { screen_route ->
                            popUpTo(screen_route) {
                                saveState = true
                            }
                        }
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                icon = {
                    Image(painterResource(id = screen.icon), contentDescription = screen.title,
                        colorFilter = ColorFilter.tint(
                            if(selected){
                                theme.bottomNavTextSelected
                            }else{
                                theme.bottomNavTextUnselected
                            }
                        )
                    )
                }, alwaysShowLabel = true,
                label = { Text(text = screen.title, style = LocalVavTypography.current.bottomNavItemText) },
                enabled = true,
                selectedContentColor = theme.bottomNavTextSelected,
                unselectedContentColor = theme.bottomNavTextUnselected,
                )
        }
        // Keeps the remembered route in step when the current destination is itself a tab, such as
        // after a back press; a null route never matches, since every tab route is non-null.
        if(bottomNavBarItems.map { it.route }.contains(navBackStackEntry?.destination?.route)){
            lastBottomNavPageRoute = navBackStackEntry?.destination?.route.toString()
        }
    }
}

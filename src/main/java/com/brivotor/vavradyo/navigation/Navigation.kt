/*
 * Builds the app's Compose navigation graph, with a NavHost that maps route strings to screens and
 * starts at "home". Before a destination draws its screen, most routes set the shared
 * toolbarIsVisible, bottomNavIsVisible and playerViewPeekHeight values, so the surrounding chrome
 * follows the current destination. The home route shows the splash with the player muted while
 * isFirstStart is true, and the home screen otherwise. Route arguments use placeholders such as
 * {/url}, so each lookup key includes the leading slash.
 */
package com.brivotor.vavradyo.navigation

import android.util.Log

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

import com.brivotor.vavradyo.data.local.ILocalDb
import com.brivotor.vavradyo.ui.composable.SurfaceTransparent
import com.brivotor.vavradyo.ui.player.PlayerManager
import com.brivotor.vavradyo.ui.player.playerViewPeekHeight
import com.brivotor.vavradyo.ui.screen.articledetail.ArticleDetailScreen
import com.brivotor.vavradyo.ui.screen.home.HomeScreen
import com.brivotor.vavradyo.ui.screen.more.MoreScreen
import com.brivotor.vavradyo.ui.screen.podcast.PodcastScreen
import com.brivotor.vavradyo.ui.screen.podcastcategory.PodcastCategoryScreen
import com.brivotor.vavradyo.ui.screen.podcastdetail.PodcastDetailScreen
import com.brivotor.vavradyo.ui.screen.splash.SplashScreen
import com.brivotor.vavradyo.ui.screen.webview.WebViewScreen
import com.brivotor.vavradyo.ui.theme.VavColors
import com.brivotor.vavradyo.util.AppConfigManager
import com.brivotor.vavradyo.util.Constants.Companion.PLAYER_VIEW_PEEK_HEIGHT
import com.brivotor.vavradyo.util.Extensions.toDecryptedUrl
import com.brivotor.vavradyo.util.WidgetClickManager.Companion.click

/**
 * Top-level mutable flag. The home route shows the splash screen for as long as it stays true.
 */
var isFirstStart = true

/**
 * The experimental opt-in markers on this function pass the opt-in requirement on to its callers.
 */
@Composable
@ExperimentalAnimationApi
@ExperimentalFoundationApi
@ExperimentalUnitApi
@ExperimentalMaterialApi
fun Navigation(
    appConfigManager: AppConfigManager,
    navController: NavHostController,
    playerManager: PlayerManager,
    localDb: ILocalDb,
    theme: VavColors,
) {
    SurfaceTransparent {
        // Because "home" is the start destination, the first screen composed always goes through
        // the isFirstStart branch below.
        NavHost(navController, startDestination = "home") {
            composable("home") {
                // First app start
                if (isFirstStart) {
                    // In the splash state the toolbar and bottom navigation are hidden, and a zero
                    // peek height collapses the player view completely.
                    toolbarIsVisible = false
                    bottomNavIsVisible = false
                    playerViewPeekHeight = 0.dp
                    // The player is set to zero volume while the splash shows. The else branch
                    // raises it back to 1f.
                    playerManager.volumeAdjusting(0f)
                    SplashScreen(navController)
                }
                else {
                    toolbarIsVisible = true
                    bottomNavIsVisible = true
                    playerViewPeekHeight = PLAYER_VIEW_PEEK_HEIGHT
                    playerManager.volumeAdjusting(1f)
                    // Widget taps are forwarded to click together with the nav controller and the
                    // player manager.
                    HomeScreen(navController, onClick = { widgetData, widgetList -> click(widgetData, widgetList, navController, playerManager) })
                }
            }

            composable("podcast") {
                toolbarIsVisible = false
                bottomNavIsVisible = true
                playerViewPeekHeight = PLAYER_VIEW_PEEK_HEIGHT
                PodcastScreen(onClick = { widgetData, widgetList -> click(widgetData, widgetList, navController, playerManager)} )
            }

            // This route sets none of the chrome values, so the toolbar, bottom navigation and
            // peek height keep whatever the previous destination set.
            composable("kuran") {
                NavigationDestinations.kuranDestination(it)
            }


            composable("more") {
                toolbarIsVisible = false
                bottomNavIsVisible = true
                playerViewPeekHeight = PLAYER_VIEW_PEEK_HEIGHT
                MoreScreen(appConfigManager, navController, localDb, theme)
            }

            // The placeholder is named "/url", so the lookup below must use the same
            // slash-prefixed key.
            composable("webView/{/url}") { backStackEntry ->
                toolbarIsVisible = false
                bottomNavIsVisible = true
                playerViewPeekHeight = PLAYER_VIEW_PEEK_HEIGHT
                // If the argument is missing, WebViewScreen gets an empty string. The value is
                // passed on still encoded.
                val encodedUrl = backStackEntry.arguments?.getString("/url") ?: ""
                WebViewScreen(navController, encodedUrl)
            }

            // This route has no screen of its own. It hands the URL to an external handler and
            // leaves.
            composable("webBrowser/{/url}") { backStackEntry ->
                val encodedUrl = backStackEntry.arguments?.getString("/url")
                // With no argument, nothing is composed and the blank entry stays on the back
                // stack.
                encodedUrl?.let { url ->
                    val uriHandler = LocalUriHandler.current
                    // Once per entry: the entry is composed again while it leaves, which would
                    // hand the page to the browser a second time.
                    LaunchedEffect(url) {
                        // The false argument keeps "home" on the stack and removes every entry
                        // above it, including this one.
                        navController.popBackStack("home", false)
                        // Unlike the webView route, this one decodes the URL with toDecryptedUrl
                        // before opening it.
                        uriHandler.openUri(url.toDecryptedUrl())
                    }
                }
            }

            composable("podcastCategory/{/cid}") { backStackEntry ->
                toolbarIsVisible = false
                bottomNavIsVisible = true
                playerViewPeekHeight = PLAYER_VIEW_PEEK_HEIGHT
                Log.e("test", "navcomp")
                // The category id falls back to an empty string when the argument is absent.
                val categoryId = backStackEntry.arguments?.getString("/cid") ?: ""
                PodcastCategoryScreen(navController, categoryId, onClick = { widgetData, widgetList -> click(widgetData, widgetList, navController, playerManager)})
            }

            composable("podcastDetail/{/cid}") { backStackEntry ->
                toolbarIsVisible = false
                bottomNavIsVisible = true
                playerViewPeekHeight = PLAYER_VIEW_PEEK_HEIGHT
                Log.e("run", "nav3")
                // The detail route reads the same "/cid" key as the category route and passes it
                // as the detail id.
                val categoryId = backStackEntry.arguments?.getString("/cid") ?: ""
                PodcastDetailScreen(navController, categoryId)
            }

            composable("articleDetail/{/id}") { backStackEntry ->
                toolbarIsVisible = false
                bottomNavIsVisible = true
                playerViewPeekHeight = PLAYER_VIEW_PEEK_HEIGHT
                val articleId = backStackEntry.arguments?.getString("/id") ?: ""

                ArticleDetailScreen(navController, articleId)
            }

            // Like kuran, this route sets no chrome values itself and hands the back stack entry
            // to NavigationDestinations.
            composable("aboutUs") {
                NavigationDestinations.aboutUsDestination(it)
            }

            // This route also hands its back stack entry to NavigationDestinations without
            // touching the chrome values.
            composable("dataPolicy") {
                NavigationDestinations.dataPolicyDestination(it)
            }


            // The "test" route is registered in the graph like the others, so navigating to "test"
            // composes this destination.
            composable("test") {
                NavigationDestinations.testDestination(it)

            }

        }
    }
}

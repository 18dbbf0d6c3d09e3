package com.brivotor.vavradyo.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import com.brivotor.vavradyo.ui.player.playerViewPeekHeight
import com.brivotor.vavradyo.ui.screen.about.AboutScreen
import com.brivotor.vavradyo.ui.screen.datapolicy.DataPolicyScreen
import com.brivotor.vavradyo.ui.screen.kuran.KuranScreen
import com.brivotor.vavradyo.ui.screen.test.TestScreen
import com.brivotor.vavradyo.util.Constants

/**
 * Each destination sets shared layout state before it draws its screen: toolbar hidden, bottom
 * navigation shown, player peek height back to the default.
 */
internal object ComposableSingletonsNavigation {
    /**
     * These assignments run on every composition of the entry, so coming back to a route restores
     * a layout that another route may have changed.
     */
    val lambda_1: @Composable (NavBackStackEntry) -> Unit = composableLambdaInstance(
        -985530400, false, @Composable { entry: NavBackStackEntry ->
            toolbarIsVisible = false; bottomNavIsVisible = true; playerViewPeekHeight =
            Constants.PLAYER_VIEW_PEEK_HEIGHT; KuranScreen()
        }

    ) as @Composable (NavBackStackEntry) -> Unit

    /**
     * Same layout state as the Kuran destination; only the screen differs.
     */
    val lambda_2: @Composable (NavBackStackEntry) -> Unit = composableLambdaInstance(
        -985536491, false,
        @Composable { entry: NavBackStackEntry ->
            toolbarIsVisible = false; bottomNavIsVisible = true;
            playerViewPeekHeight = Constants.PLAYER_VIEW_PEEK_HEIGHT; AboutScreen()
        }

    ) as @Composable (NavBackStackEntry) -> Unit

    val lambda_3: @Composable (NavBackStackEntry) -> Unit = composableLambdaInstance(
        -985535741, false,
        @Composable { entry: NavBackStackEntry ->
            toolbarIsVisible = false; bottomNavIsVisible = true;
            playerViewPeekHeight = Constants.PLAYER_VIEW_PEEK_HEIGHT; DataPolicyScreen()
        }

    ) as @Composable (NavBackStackEntry) -> Unit

    val lambda_4: @Composable (NavBackStackEntry) -> Unit = composableLambdaInstance(
        -985535894, false,
        @Composable { entry: NavBackStackEntry ->
            toolbarIsVisible = false; bottomNavIsVisible = true;
            playerViewPeekHeight = Constants.PLAYER_VIEW_PEEK_HEIGHT; TestScreen()
        }

    ) as @Composable (NavBackStackEntry) -> Unit
}

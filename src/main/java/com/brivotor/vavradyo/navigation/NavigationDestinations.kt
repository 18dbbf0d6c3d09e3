/*
 * Draws one destination screen after first setting shared layout state. Each of the four lambdas
 * hides the toolbar, shows the bottom navigation and sets the player peek height to
 * Constants.PLAYER_VIEW_PEEK_HEIGHT before it composes its screen, so the surrounding layout is
 * the same whichever of these destinations is shown.
 */
package com.brivotor.vavradyo.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.brivotor.vavradyo.ui.player.playerViewPeekHeight
import com.brivotor.vavradyo.ui.screen.about.AboutScreen
import com.brivotor.vavradyo.ui.screen.datapolicy.DataPolicyScreen
import com.brivotor.vavradyo.ui.screen.kuran.KuranScreen
import com.brivotor.vavradyo.ui.screen.test.TestScreen
import com.brivotor.vavradyo.util.Constants

internal object NavigationDestinations {
    /**
     * These assignments run on every composition of the destination, so any values set earlier
     * elsewhere are overwritten each time this screen is shown.
     */
    val kuranDestination: @Composable (NavBackStackEntry) -> Unit = @Composable { entry: NavBackStackEntry ->
            toolbarIsVisible = false; bottomNavIsVisible = true; playerViewPeekHeight =
            Constants.PLAYER_VIEW_PEEK_HEIGHT; KuranScreen()
        }

    val aboutUsDestination: @Composable (NavBackStackEntry) -> Unit = @Composable { entry: NavBackStackEntry ->
            toolbarIsVisible = false; bottomNavIsVisible = true;
            playerViewPeekHeight = Constants.PLAYER_VIEW_PEEK_HEIGHT; AboutScreen()
        }

    val dataPolicyDestination: @Composable (NavBackStackEntry) -> Unit = @Composable { entry: NavBackStackEntry ->
            toolbarIsVisible = false; bottomNavIsVisible = true;
            playerViewPeekHeight = Constants.PLAYER_VIEW_PEEK_HEIGHT; DataPolicyScreen()
        }

    val testDestination: @Composable (NavBackStackEntry) -> Unit = @Composable { entry: NavBackStackEntry ->
            toolbarIsVisible = false; bottomNavIsVisible = true;
            playerViewPeekHeight = Constants.PLAYER_VIEW_PEEK_HEIGHT; TestScreen()
        }
}

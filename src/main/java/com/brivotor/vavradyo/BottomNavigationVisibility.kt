/*
 * Shows the bottom navigation bar inside an animated container that slides it up from the bottom
 * edge when the shared bottomNavIsVisible flag turns true and back down when it turns false,
 * passing the theme colors and the activity's navController to the bar.
 */
package com.brivotor.vavradyo

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable

import com.brivotor.vavradyo.navigation.BottomNavigationBar
import com.brivotor.vavradyo.navigation.bottomNavIsVisible
import com.brivotor.vavradyo.ui.theme.VavColors

// Alt navigasyon çubuğunun görünürlüğünü sağlar
class BottomNavigationVisibility(
    private val colors: VavColors,
    private val activity: MainActivity,
) {

    @Composable
    fun Content() {
        // The slide lambdas get the bar's full height and return it as the offset, so a 56 px bar
        // starts and ends 56 px below its resting place, just off the bottom edge.
        AnimatedVisibility(
            visible = bottomNavIsVisible,
            enter = slideInVertically { it },
            exit = slideOutVertically { it },
        ) {
            BottomNavigationBar(
                theme = colors,
                navController = activity.navController,
            )
        }
    }
}

/*
 * Holds four composable lambdas, each scoped to AnimatedVisibilityScope, for use as
 * AnimatedVisibility content; the three circle lambdas read the Constants screen size each time
 * they compose.
 */
package com.brivotor.vavradyo.ui.screen.splash

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.brivotor.vavradyo.R
import com.brivotor.vavradyo.ui.composable.CircleAnim
import com.brivotor.vavradyo.util.Constants

// Content of the splash screen's AnimatedVisibility blocks: three expanding circles and the logo.
object SplashScreenSingletons {
    /**
     * The point sits at half the screen width and twice the screen height, below the visible area;
     * a 1080 by 2340 screen gives (540, 4680).
     */
    internal val bottomCircle: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircleAnim(
            Color(0xFFB1E7EE),
            Offset(Constants.screenWidth / 2f, Constants.screenHeight * 2f),
            2000
        )
    }

    /**
     * At x = 1 on the left edge, with y at height / 1.3, so 2340 gives 1800.
     */
    internal val leftCircle: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircleAnim(
            Color(0xFF3D468A),
            Offset(1f, Constants.screenHeight / 1.3f),
            1800
        )
    }

    /**
     * The point is the top-right corner: full width, y = 1.
     */
    internal val topRightCircle: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircleAnim(
            Color(0xFF181E47),
            Offset(Constants.screenWidth.toFloat(), 1f),
            1800
        )
    }

    /**
     * The empty content description gives the logo no spoken label.
     */
    internal val logo: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painterResource(R.drawable.logo_in_dark_mode),
            "",
            Modifier.fillMaxSize()
        )
    }
}

/*
 * Plays a timed splash sequence in Compose, then opens the home route. One coroutine flips state
 * flags in order: it reveals three pulsing circles in turn, then fades in a small logo at the
 * bottom centre and slides it upward. Each revealed item is wrapped in VavLogoSplashAnim, which
 * runs its own scale pulse once, independent of the main timeline. Navigation happens after the
 * last delay, whether or not the slide has finished.
 */
package com.brivotor.vavradyo.ui.screen.splash

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavHostController

import com.brivotor.vavradyo.R
import com.brivotor.vavradyo.navigation.isFirstStart
import com.brivotor.vavradyo.util.Constants
import com.brivotor.vavradyo.util.Extensions.respDp

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@ExperimentalAnimationApi
@Composable
fun SplashScreen(navController: NavHostController) {
    // The sequence runs in this scope, so the slide can be launched as a child that runs in
    // parallel with the closing delay.
    val scope = rememberCoroutineScope()

    var showLogo by remember { mutableStateOf(false) }
    // 0 keeps the logo at its bottom-centre spot; the value is only ever driven negative, which
    // moves it up.
    val offsetY = remember { Animatable(0f) }
    var beat1 by remember { mutableStateOf(false) }
    var beat2 by remember { mutableStateOf(false) }
    var beat3 by remember { mutableStateOf(false) }


    // Declared first, so it is drawn under everything that follows.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White))

    // Each beat pulses twice, and integer division sets the half-pulse time: 700 gives 350 ms
    // halves (1400 ms total), 550 gives 275 (1100), and 450 gives 225 (900).
    AnimatedVisibility(visible = beat1) {
        VavLogoSplashAnim(duration = 700,scale = 1.1f,repetitions = 2, content = SplashScreenSingletons.bottomCircle)
    }
    AnimatedVisibility(visible = beat2) {
        VavLogoSplashAnim(duration = 550,scale = 1.1f,repetitions = 2, content = SplashScreenSingletons.leftCircle)
    }
    AnimatedVisibility(visible = beat3) {
        VavLogoSplashAnim(duration = 450,scale = 1.1f,repetitions = 2, content = SplashScreenSingletons.topRightCircle)
    }

    // The transparent layer sits above the beats and holds the faint watermark plus the moving
    // logo.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)) {

        Image(painter = painterResource(id = R.drawable.logo_in_dark_mode),
            contentDescription = "",
            modifier = Modifier
                .size(120.respDp)
                .alpha(0.1f)
                .align(Alignment.Center),
            contentScale = ContentScale.Crop)

        // The offset lambda reads offsetY during placement, so the slide repositions the logo
        // without recomposing this tree every frame.
        AnimatedVisibility(visible = showLogo,
            modifier = Modifier
                .size(35.respDp)
                .offset { IntOffset(0, offsetY.value.toInt()) }
                .align(Alignment.BottomCenter),
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = 3000,
                    delayMillis = 0,
                    easing = FastOutSlowInEasing
                )
            )) {
            VavLogoSplash(duration = 1100,scale = 1.2f,repetitions = 2)
        }
    }

    // A constant key runs the sequence once on entry, and recomposition does not restart it.
    LaunchedEffect(true){
        scope.launch {
            // Staggered beats, then the logo fades in and slides up before navigating home
            beat1 = true
            // Delays add up: beat2 at 500 ms, beat3 at 750, logo at 2000, navigation at 3500.
            delay(500)
            beat2 = true
            delay(250)
            beat3 = true
            delay(1250)
            showLogo = true
            launch {
                // Negative moves up from the bottom-center start. With screenHeight 800 and a
                // 35.respDp value of 35, the target is -(400 - 35) = -365.
                offsetY.animateTo(
                    targetValue = -(Constants.screenHeight / 2f - 35.respDp.value),
                    animationSpec = tween(
                        durationMillis = 2000,
                        delayMillis = 0,
                        easing = FastOutSlowInEasing
                    )
                )
            }
            // This delay runs while the child slide animates, so the two overlap rather than run
            // one after the other.
            delay(1500)
            isFirstStart = false
            // Including "home" in the pop removes any existing home entry before pushing a new
            // one.
            navController.navigate("home") { popUpTo("home") { inclusive = true } }
        }
    }


}

/**
 * One beat of the splash: the content (a circle of [SplashScreenSingletons]) pulses up to [scale]
 * and back, [repetitions] times, [duration] ms per pulse.
 */
@ExperimentalAnimationApi
@Composable
fun AnimatedVisibilityScope.VavLogoSplashAnim(
    duration: Int,
    scale: Float,
    repetitions: Int,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    // Kept across recompositions, so the pulse carries on from its current value instead of
    // resetting to 1.
    val pulse = remember { Animatable(1f) }
    LaunchedEffect(true) {
        // Each animateTo suspends until it finishes, so the up and down halves run in sequence;
        // repetitions of 0 leaves the scale at 1.
        repeat(repetitions) {
            pulse.animateTo(scale, tween(duration / 2))
            pulse.animateTo(1f, tween(duration / 2))
        }
    }
    Box(modifier = Modifier.fillMaxSize().scale(pulse.value)) {
        // Passes the outer visibility scope on, so the content gets the same receiver it would
        // have directly.
        content(this@VavLogoSplashAnim)
    }
}

/**
 * The sliding logo (the dark-mode logo of [SplashScreenSingletons]), pulsing like the beats.
 */
@ExperimentalAnimationApi
@Composable
fun AnimatedVisibilityScope.VavLogoSplash(duration: Int, scale: Float, repetitions: Int) =
    VavLogoSplashAnim(duration, scale, repetitions, SplashScreenSingletons.logo)

/*
 * Chooses the app's colour and image sets from the global theme mode and the system dark setting.
 * It provides them, with typography and shapes, through composition locals inside MaterialTheme.
 * VavRadioTheme writes its choice into module-level snapshot state, and
 * ThemeChangingAnimationWrapper uses currentThemeColors as its AnimatedContent target. So changing
 * themeMode recomposes the theme and animates from the old colour set to the new one, with the new
 * content clipped by CirclePath.
 */
package com.brivotor.vavradyo.ui.theme

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleOut
import androidx.compose.animation.with
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.ExperimentalUnitApi
import com.brivotor.vavradyo.util.ThemeModes

/**
 * A plain variable rather than snapshot state, so clearing it does not itself trigger
 * recomposition.
 */
private var isFirstStart = true
/**
 * Public observable state: assigning a new mode recomposes VavRadioTheme, which picks the sets
 * again.
 */
var themeMode: ThemeModes by mutableStateOf(ThemeModes.System)

private var currentThemeColors: VavColors by mutableStateOf(LightThemeColors)
private var currentThemeImages: VavImages by mutableStateOf(LightThemeImages)


@ExperimentalAnimationApi
@ExperimentalFoundationApi
@ExperimentalUnitApi
@Composable
fun VavRadioTheme(
    content: @Composable (VavColors) -> Unit
) {
    // Colours and images always switch as a pair. In System mode, isSystemInDarkTheme is read on
    // each composition, so a system change selects the matching pair.
    when(themeMode) {
        ThemeModes.Light -> {
            currentThemeColors = LightThemeColors
            currentThemeImages = LightThemeImages
        }
        ThemeModes.Dark -> {
            currentThemeColors = DarkThemeColors
            currentThemeImages = DarkThemeImages
        }
        ThemeModes.System -> {
            if(isSystemInDarkTheme()){
                currentThemeColors = DarkThemeColors
                currentThemeImages = DarkThemeImages
            } else {
                currentThemeColors = LightThemeColors
                currentThemeImages = LightThemeImages
            }
        }
    }
    // Providing null for LocalOverscrollConfiguration turns off the overscroll effect for all
    // content below.
    CompositionLocalProvider(
        LocalVavColors provides currentThemeColors,
        LocalVavImages provides currentThemeImages,
        LocalVavTypography provides CurrentTypography,
        LocalVavShapes provides CurrentShapes,
        LocalOverscrollConfiguration provides null
    ) {

        MaterialTheme {
            ThemeChangingAnimationWrapper(content)
        }
    }
}


@ExperimentalAnimationApi
@Composable
fun ThemeChangingAnimationWrapper(content: @Composable (VavColors) -> Unit) {
    val animationDuration = remember {1800}
    // The offset stays at (100, 100) in this code, so the reveal branch below always runs, and
    // CirclePath receives this point.
    val state = remember { mutableStateOf(Offset(100f,100f)) }
    val modifier = Modifier
        .background(Color.Black)
        .fillMaxSize()
    val transitionSpec : AnimatedContentTransitionScope<VavColors>.() -> ContentTransform = remember(animationDuration) {
        {
            // New content fades in within 100 ms, while old content fades only to 0.9 alpha and
            // shrinks to 95% over 1800 ms. The old theme stays visible behind the growing reveal.
            fadeIn(tween(100), initialAlpha = 0f) with (fadeOut(tween(animationDuration), targetAlpha = 0.9f) + scaleOut(tween(animationDuration), targetScale = 0.95f))
        }
    }
    AnimatedContent(
        targetState = currentThemeColors,
        modifier = modifier,
        transitionSpec = transitionSpec
        ) { colors ->
        val revealSize = remember { Animatable(1f) }
        // The constant key runs the effect once per content instance, and each new colours target
        // gets its own instance. revealSize snaps to 0, then animates to 1 over 1800 ms.
        LaunchedEffect("reveal"){
            if (state.value.x > 0f){
                revealSize.snapTo(0f)
                revealSize.animateTo(1f, animationSpec = tween(animationDuration))
            } else {
                revealSize.snapTo(1f)
            }
        }
        // The very first composition uses a rectangular clip with zero corners, so the app appears
        // without a reveal.
        Box(modifier = Modifier.fillMaxSize()
            .clip(if (isFirstStart) RoundedCornerShape(ZeroCornerSize) else CirclePath(revealSize.value, state.value)))
        {
            content(colors)
        }
        // This is cleared while the first content composes, so every later target is clipped by
        // CirclePath.
        isFirstStart=false
    }
}

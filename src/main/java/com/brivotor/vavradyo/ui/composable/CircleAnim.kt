/*
 * Fills the screen with a solid color, shown through a clip shape that CirclePath builds from a
 * progress value between 0 and 1 and the given offset. The duration, offset and color are
 * remembered on the first composition. AnimatedContent keys its content on the remembered color.
 * Inside each content, a LaunchedEffect moves the progress, and the clip reads it on every frame.
 */
package com.brivotor.vavradyo.ui.composable

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleOut
import androidx.compose.animation.with
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

import com.brivotor.vavradyo.ui.theme.CirclePath

@ExperimentalAnimationApi
@Composable
fun CircleAnim(
    color: Color,
    offset: Offset,
    duration: Int
) {
    // Remembered once, so a later duration argument does not change the tween lengths used below.
    val animationDuration = remember { duration }
    val animationOffset by remember { mutableStateOf(offset) }
    val currentColor by remember { mutableStateOf(color) }

    val modifier = Modifier
        .background(Color.Transparent)
        .fillMaxSize()

    // Incoming content fades in from alpha 0 over 100 ms. Outgoing content fades to alpha 0.9 and
    // scales to 0.95 over animationDuration, for example 500 ms.
    AnimatedContent(
        modifier = modifier,
        targetState = currentColor,
        transitionSpec = {
            fadeIn(
                animationSpec = tween(100),
                initialAlpha = 0f
            ) with
                    fadeOut(
                        animationSpec = tween(animationDuration),
                        targetAlpha = 0.9f
                    ) +
                    scaleOut(
                        animationSpec = tween(animationDuration),
                        targetScale = 0.95f
                    )
        }
    ) { targetState ->

        val revealSize = remember { Animatable(1f) }
        // Grow the circular reveal from the offset only when a touch point was given
        LaunchedEffect("reveal") {
            // An offset whose x is 0 or less, such as Offset.Zero, skips the animation and shows
            // the full shape at once.
            when {
                animationOffset.x > 0 -> {
                    // Snapping to 0 first makes the reveal start from an empty clip before it
                    // grows to 1.
                    revealSize.snapTo(0f)
                    revealSize.animateTo(1f, tween(animationDuration))
                }
                else -> revealSize.snapTo(1f)
            }
        }

        // Reading revealSize.value here rebuilds the clip on each animation frame.
        Box(
            Modifier
                .fillMaxSize()
                .clip(CirclePath(revealSize.value, animationOffset)),
            contentAlignment = Alignment.TopStart ) {
            Box(Modifier.fillMaxSize().background(targetState))
        }

    }

}

/*
 * Shows a full-screen box holding an empty surface that can be dragged up or down and then glides
 * back to the top when released. One Animatable holds the vertical offset. Drag deltas and the
 * release animation both change it through coroutines launched from a scope tied to this
 * composition.
 */
package com.brivotor.vavradyo.ui.screen.test

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun TestScreen() {

    // Coroutines launched from this scope are cancelled when TestScreen leaves the composition.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    // remember keeps the Animatable across recompositions, so the offset is not reset to 0 each
    // time.
    val offsetY = remember {
        Animatable(0f)
    }



    Box(
        Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {

        Surface(
            Modifier
                .offset {
                    // The value is read inside the lambda, during layout, so moving the surface
                    // needs no recomposition; for example, 12.6f rounds to 13 px.
                    IntOffset(
                        x = 0,
                        y = offsetY.value.roundToInt()
                    )
                }
                .draggable(
                    rememberDraggableState { delta: Float ->
                        coroutineScope.launch {
                            // snapTo cancels any animateTo that is still running, so grabbing the
                            // surface during its return stops it where it is.
                            offsetY.snapTo(targetValue = offsetY.value + delta)
                        }
                    },
                    orientation = Orientation.Vertical,
                    onDragStopped = {
                        // Spring back to the top once the drag ends
                        coroutineScope.launch {
                            offsetY.animateTo(
                                targetValue = 0f,
                                animationSpec = tween(
                                    durationMillis = 1500,
                                    easing = LinearOutSlowInEasing
                                )
                            )
                        }
                    }
                )
        ){
        }

    }
}

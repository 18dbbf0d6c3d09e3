/*
 * Draws a tappable on/off switch on a Canvas: an outlined rounded track and a filled circular
 * thumb whose x position animates between the two ends. A tap flips the caller-owned MutableState,
 * then reports the new value through onValueChanged, and recomposition reads that state to pick
 * the colour and the thumb's target position.
 */
package com.brivotor.vavradyo.ui.composable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brivotor.vavradyo.util.Extensions.respDp

/**
 * The thumb's centre sits one radius plus the gap from an edge; e.g. height 20dp and gap 4dp give
 * radius 6dp, and with width 36dp the centre is at 10dp when off and 26dp when on.
 */
@Composable
fun MySwitch(
    state: MutableState<Boolean>,
    width: Dp = 9.respDp,
    height: Dp = 5.respDp,
    strokeWidth: Dp = 0.5f.respDp,
    checkedTrackColor: Color = Color(0xFF00A3C0),
    uncheckedTrackColor: Color = Color(0xFFBDBDBD),
    gapBetweenThumbAndTrackEdge: Dp = 1.respDp,
    onValueChanged: (Boolean) -> Unit,
) {

    // To move thumb, we need to calculate the position (along x axis)
    val thumbRadius = (height / 2) - gapBetweenThumbAndTrackEdge

    // The targets are converted to pixels because the Canvas Offset is in px, and each state
    // change animates from the current position.
    val animatePosition = animateFloatAsState(
        targetValue =
        if (state.value)
            with(LocalDensity.current) { (width - thumbRadius - gapBetweenThumbAndTrackEdge).toPx() }
        else
            with(LocalDensity.current) { (thumbRadius + gapBetweenThumbAndTrackEdge).toPx() }
    )


    Canvas(
        modifier = Modifier
            .size(width, height)
            .pointerInput(Unit) {
                // State is written before the callback, so onValueChanged receives the flipped
                // value.
                detectTapGestures(
                    onTap = {
                        state.value = !state.value
                        onValueChanged(state.value)
                    })
            }
    ) {

        // Track and thumb share one colour chosen by state, and the corner radius stays 10dp
        // whatever the height.
        drawRoundRect(
            color = if (state.value) checkedTrackColor else uncheckedTrackColor,
            cornerRadius = CornerRadius(10.dp.toPx(), 10.dp.toPx()),
            style = Stroke(width = strokeWidth.toPx())
        ) // Track

        // Thumb
        drawCircle(
            color = if (state.value) checkedTrackColor else uncheckedTrackColor,
            radius = thumbRadius.toPx(),
            center = Offset(
                x = animatePosition.value,
                y = size.height / 2
            )
        )
    }
}

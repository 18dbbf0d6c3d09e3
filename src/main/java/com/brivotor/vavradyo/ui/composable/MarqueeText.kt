package com.brivotor.vavradyo.ui.composable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import kotlin.math.roundToInt

/**
 * Single-line text. Text that fits its container stands still; wider text scrolls to the start in
 * a loop, followed by a second copy one third of the container width behind it, pausing 1 s at
 * the start of each pass.
 */
@Composable
fun MarqueeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
) {
    val createText = @Composable {
        Text(text, color = color, style = style, maxLines = 1, softWrap = false)
    }
    val offset = remember { Animatable(0f) }
    // Set while measuring: null while the text fits, otherwise the scrolled width (text plus gap).
    var textLayoutInfo by remember { mutableStateOf<TextLayoutInfo?>(null) }

    LaunchedEffect(textLayoutInfo) {
        offset.snapTo(0f)
        val info = textLayoutInfo ?: return@LaunchedEffect
        // 7.5 s per container width, so longer text scrolls at the same speed.
        offset.animateTo(
            targetValue = -info.textWidth.toFloat(),
            animationSpec = infiniteRepeatable(
                tween(7500 * info.textWidth / info.containerWidth, delayMillis = 1000, easing = LinearEasing)
            )
        )
    }

    SubcomposeLayout(modifier.clipToBounds()) { constraints ->
        val free = constraints.copy(minWidth = 0, maxWidth = Constraints.Infinity)
        val main = subcompose("main", createText).first().measure(free)
        if (main.width <= constraints.maxWidth) {
            textLayoutInfo = null
            layout(constraints.constrainWidth(main.width), constraints.constrainHeight(main.height)) {
                main.place(0, 0)
            }
        } else {
            val gap = constraints.maxWidth / 3
            textLayoutInfo = TextLayoutInfo(main.width + gap, constraints.maxWidth)
            val second = subcompose("second", createText).first().measure(free)
            val x = offset.value.roundToInt()
            layout(constraints.maxWidth, constraints.constrainHeight(main.height)) {
                main.place(x, 0)
                second.place(x + main.width + gap, 0)
            }
        }
    }
}

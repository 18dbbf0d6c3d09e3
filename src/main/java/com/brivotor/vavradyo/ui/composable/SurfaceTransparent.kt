/*
 * Wraps content in a Material Surface whose color defaults to transparent, so no fill shows unless
 * a color is passed.
 */
package com.brivotor.vavradyo.ui.composable

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun SurfaceTransparent(
    modifier: Modifier = Modifier,
    color: Color = Color.Transparent,
    Content: @Composable () -> Unit
) {
    Surface(modifier, color = color) {
        Content()
    }
}

/*
 * Defines a Compose Shape that clips to a circle. As progress goes from 0 to 1, the circle grows
 * from nothing and slides from origin to the centre of the box.
 */
package com.brivotor.vavradyo.ui.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.sqrt

class CirclePath(private val progress: Float, private val origin: Offset = Offset(0f, 0f)) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        // The centre moves linearly from origin at progress 0 to the box centre at progress 1. For
        // example, width 200, origin x 0 and progress 0.5 give x = 100 - 100 * 0.5 = 50.
        val center = Offset(
            x = size.center.x - ((size.center.x - origin.x) * (1f - progress)),
            y = size.center.y - ((size.center.y - origin.y) * (1f - progress))
        )
        // The radius is half the box diagonal times progress, so at progress 1 the centred circle
        // covers every corner. A 300 by 400 box has diagonal 500, giving radius 250.
        val radius = sqrt((size.width * size.width) + (size.height * size.height)) * 0.5f * progress

        val path = Path().apply {
            addOval(
                oval = Rect(
                    center = center,
                    radius = radius
                )
            )
        }
        return Outline.Generic(path)
    }
}

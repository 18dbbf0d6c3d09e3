/*
 * Holds the Compose shapes the theme hands out, one field for each screen element that needs its
 * own shape.
 */
package com.brivotor.vavradyo.ui.theme

import androidx.compose.ui.graphics.Shape

data class VavShapes(
    val slider: Shape,
    val newsDetailHeaderImage: Shape,
    val playerBar: Shape,
    val streamingScheduleCorners: Shape,
    val podcastDetailScreenTopBarBottom: Shape,
    val podcastDetailScreenTitleContainer: Shape,
    val podcastDetailScreenItemContainer: Shape,
)

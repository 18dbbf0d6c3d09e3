/*
 * Gathers the app's corner shapes into one VavShapes value and exposes it through a static
 * composition local that defaults to that value.
 */
package com.brivotor.vavradyo.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp

val CurrentShapes = VavShapes(
    slider = RoundedCornerShape(20),
    newsDetailHeaderImage = RoundedCornerShape(10.dp),
    playerBar = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
    streamingScheduleCorners = RoundedCornerShape(8.dp),
    podcastDetailScreenTopBarBottom = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
    podcastDetailScreenTitleContainer = RoundedCornerShape(8.dp),
    podcastDetailScreenItemContainer = RoundedCornerShape(8.dp)
)

val LocalVavShapes = staticCompositionLocalOf { CurrentShapes }

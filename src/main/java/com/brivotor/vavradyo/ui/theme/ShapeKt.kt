package com.brivotor.vavradyo.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp

/**
 * The Int form of RoundedCornerShape takes a percent, so 20 means 20% of the smaller side. All the
 * other shapes use fixed dp.
 */
val CurrentShapes = VavShapes(
    listBottomSheetShape = RoundedCornerShape(20),
    lisAdShape = RoundedCornerShape(10.dp),
    categoriesShape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
    listItemShape = RoundedCornerShape(8.dp),
    programmeCardShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
    homeScreenHistoryShape = RoundedCornerShape(8.dp),
    homeScreenCardsShape = RoundedCornerShape(8.dp)
)

val LocalVavShapes = staticCompositionLocalOf { CurrentShapes }

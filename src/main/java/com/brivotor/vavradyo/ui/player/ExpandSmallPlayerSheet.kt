package com.brivotor.vavradyo.ui.player

import androidx.compose.animation.core.spring
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue

/**
 * Suspends until the sheet settles. Stiffness 200f equals Spring.StiffnessLow, so it expands more
 * slowly than the default spring.
 */
suspend fun expandSmallPlayerSheet(bottomSheetScaffoldState: BottomSheetScaffoldState) {
    bottomSheetScaffoldState.bottomSheetState.animateTo(
        BottomSheetValue.Expanded,
        spring(stiffness = 200f)
    )
}

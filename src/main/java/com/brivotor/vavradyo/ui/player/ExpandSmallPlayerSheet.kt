package com.brivotor.vavradyo.ui.player

import androidx.compose.material.BottomSheetScaffoldState

/**
 * Suspends until the sheet settles. The sheet state's spring (stiffness 200f, Spring.StiffnessLow)
 * expands it more slowly than the default spring.
 */
suspend fun expandSmallPlayerSheet(bottomSheetScaffoldState: BottomSheetScaffoldState) {
    bottomSheetScaffoldState.bottomSheetState.expand()
}

package com.brivotor.vavradyo.ui.player

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi

/**
 * Suspends until the sheet settles. The sheet state's spring (stiffness 200f, Spring.StiffnessLow)
 * expands it more slowly than the default spring.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun expandSmallPlayerSheet(bottomSheetScaffoldState: BottomSheetScaffoldState) {
    bottomSheetScaffoldState.bottomSheetState.expand()
}

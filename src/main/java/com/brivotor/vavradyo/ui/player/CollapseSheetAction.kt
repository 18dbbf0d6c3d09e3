package com.brivotor.vavradyo.ui.player

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements () -> Unit so it can be passed directly as a click callback.
 */
@OptIn(ExperimentalMaterialApi::class)
class CollapseSheetAction(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
) : () -> Unit {
    override fun invoke() {
        // collapse suspends, so it runs in the given scope; the sheet state's low-stiffness spring
        // gives a slow collapse.
        coroutineScope.launch {
            bottomSheetScaffoldState.bottomSheetState.collapse()
        }
    }
}

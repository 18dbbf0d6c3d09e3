/*
 * Wraps Material's BottomSheetScaffold so a caller's sheet lies over a caller's main content, both
 * on transparent backgrounds, with the collapsed height read from one shared top-level state.
 * Because playerViewPeekHeight is Compose state, assigning it anywhere recomposes every
 * BottomSheet that reads it.
 */
package com.brivotor.vavradyo.ui.player

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Starts at 0.dp, so a collapsed sheet shows nothing until some code assigns a height.
 */
var playerViewPeekHeight by mutableStateOf(0.dp)

@Composable
fun BottomSheet(
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    sheetContent: @Composable () -> Unit,
    Content: @Composable () -> Unit,
) {

    // Transparent sheet and scaffold backgrounds let the content behind show through.
    BottomSheetScaffold(

        sheetContent = {
            sheetContent()
        },
        modifier = Modifier.fillMaxWidth(),
        scaffoldState = bottomSheetScaffoldState,
        sheetBackgroundColor = Color.Transparent,
        sheetPeekHeight = playerViewPeekHeight,
        backgroundColor = Color.Transparent,
    ) {
        Content()
    }
}

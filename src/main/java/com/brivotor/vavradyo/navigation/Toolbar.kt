/*
 * Draws a flat top app bar with a logo as its navigation icon and one action button that starts
 * the live stream. Tapping the action launches the expansion of the shared player sheet in a
 * coroutine and, in the same tap, gives the player manager a one-item playlist that holds only the
 * live stream, at index 0. The top-level toolbarIsVisible flag is Compose snapshot state, so any
 * composable that reads it recomposes when it changes.
 */
package com.brivotor.vavradyo.navigation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.brivotor.vavradyo.ui.player.PlayerManager
import com.brivotor.vavradyo.ui.player.playerViewState
import com.brivotor.vavradyo.ui.theme.LocalVavColors
import com.brivotor.vavradyo.ui.theme.VavColors
import com.brivotor.vavradyo.util.Constants
import com.brivotor.vavradyo.util.Extensions.respDp

import kotlinx.coroutines.launch

/**
 * Starts true and is held outside any composable, so it keeps its value across recompositions and
 * screens.
 */
var toolbarIsVisible by mutableStateOf(true)

@ExperimentalMaterialApi
@ExperimentalUnitApi
@Composable
fun Toolbar(theme: VavColors, navController: NavHostController, playerManager: PlayerManager) {
    // The scope is remembered across recompositions and cancelled when Toolbar leaves the
    // composition, which would also cancel an expand animation still running.
    val coroutineScope = rememberCoroutineScope()
    // Comes from the LocalVavColors composition local, so the bar takes whatever palette an
    // enclosing provider supplies.
    val toolbarBackground = LocalVavColors.current.toolbarBackground

    // The empty title leaves only the logo and the action visible, and zero elevation keeps the
    // bar flat against its background.
    TopAppBar(
        title = {},
        actions = {
            IconButton(
                onClick = {
                    coroutineScope.launch {
                        // The expand animation (the sheet state's stiffness-200f spring) runs in the
                        // coroutine, but newPlay is called right away, so playback starts without
                        // waiting for the sheet to open.
                        playerViewState.expand()
                    }
                    playerManager.newPlay(0, Constants.liveRadio, listOf(Constants.liveRadio))
                },
                modifier = Modifier
                    .height(6.respDp)
                    .align(Alignment.CenterVertically),
                content = ToolbarContent.listenLiveImage

            )
            Spacer(modifier = Modifier.size(1.respDp))
        },
        navigationIcon = ToolbarContent.logoButton,
        backgroundColor = toolbarBackground,
        elevation = 0.dp,
        modifier = Modifier.padding(3.respDp),
    )
}

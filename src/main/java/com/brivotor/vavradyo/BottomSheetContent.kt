/*
 * Builds the main screen on top of BottomSheet, with PlayerView inside the sheet and the
 * Navigation host in the area behind it. The area behind the sheet is a Box padded at the bottom
 * by the player's peek height. Inside that Box, a Toolbar on a fading gradient is stacked over the
 * navigation content. PlayerView, Navigation and Toolbar all take their navController,
 * playerManager and other managers from the same activity, so they share those objects.
 */
package com.brivotor.vavradyo

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import com.brivotor.vavradyo.navigation.Navigation
import com.brivotor.vavradyo.navigation.Toolbar
import com.brivotor.vavradyo.navigation.toolbarIsVisible
import com.brivotor.vavradyo.ui.player.BottomSheet
import com.brivotor.vavradyo.ui.player.PlayerView
import com.brivotor.vavradyo.ui.player.playerViewPeekHeight
import com.brivotor.vavradyo.ui.theme.VavColors

import kotlinx.coroutines.CoroutineScope

// BottomSheet'in oynatıcı ve navigasyon alanlarını doldurur.
class BottomSheetContent(
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
    private val coroutineScope: CoroutineScope,
    private val activity: MainActivity,
    private val colors: VavColors,
) {

    @Composable
    fun Content() {
        // The same bottomSheetScaffoldState goes both to BottomSheet and to PlayerView, so the
        // sheet and the player view read and change one shared sheet state.
        BottomSheet(
            bottomSheetScaffoldState = bottomSheetScaffoldState,
            sheetContent = {
                PlayerView(
                    bottomSheetScaffoldState = bottomSheetScaffoldState,
                    coroutineScope = coroutineScope,
                    playerManager = activity.playerManager,
                )
            },
            Content = {
                // PlayerView'in görünen yüksekliği kadar alt dolgu verilir.
                Box(modifier = Modifier.padding(bottom = playerViewPeekHeight)) {
                    // A Box draws its children in order, so this transparent Surface holding
                    // Navigation is drawn first and the gradient Surface that follows is painted
                    // over it.
                    Surface(
                        color = Color.Transparent,
                    ) {
                        // Navigation and the Toolbar further down get the same
                        // activity.navController, so navigation triggered from the toolbar and
                        // from the screens themselves acts on one controller.
                        Navigation(
                            appConfigManager = activity.appConfigManager,
                            navController = activity.navController,
                            playerManager = activity.playerManager,
                            localDb = activity.localDb,
                            theme = colors,
                        )
                    }

                    // Navigasyon içeriğinin üstüne, üstten aşağı solan bir gradient
                    // üzerinde Toolbar gelir.
                    Surface(
                        modifier = Modifier.background(
                            Brush.verticalGradient(
                                listOf(
                                    Color(0xCC000000), // %80 opak siyah
                                    Color.Transparent,
                                )
                            )
                        ),
                        color = Color.Transparent,
                    ) {
                        // Here the slide lambdas return the negated height, so the toolbar enters
                        // from above the top edge and leaves upward, the reverse of the bottom
                        // bar's slide from below.
                        AnimatedVisibility(
                            visible = toolbarIsVisible,
                            enter = slideInVertically { -it },
                            exit = slideOutVertically { -it },
                        ) {
                            Toolbar(
                                theme = colors,
                                navController = activity.navController,
                                playerManager = activity.playerManager
                            )
                        }
                    }
                }
            },
        )
    }
}

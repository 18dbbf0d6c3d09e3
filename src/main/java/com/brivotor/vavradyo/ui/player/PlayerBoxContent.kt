/*
 * Lays out the player's progress area in one Box: a PlayerSlider at the top and, aligned to the
 * Box's bottom-left, the PlayerTimeRowContent row of times. A new instance of each child is built
 * on every composition from the same PlayerManager. Only the slider gets the coroutine scope. Each
 * child sits inside its own SurfaceTransparent.
 */
package com.brivotor.vavradyo.ui.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivotor.vavradyo.ui.composable.SurfaceTransparent
import com.brivotor.vavradyo.util.Extensions.respDp
import com.brivotor.vavradyo.util.Extensions.respDpHeight
import kotlinx.coroutines.CoroutineScope

class PlayerBoxContent(
        private val playerManager: PlayerManager,
        private val coroutineScope: CoroutineScope
) {

    @Composable
    operator fun invoke() {
        Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
        ) {
            // The bottom padding makes the Box taller than the slider itself, which leaves room at
            // the bottom where the time row is aligned.
            SurfaceTransparent (
                    modifier = Modifier.padding(bottom = 0.7f.respDpHeight)
            ) {
                PlayerSlider(
                        playerManager = playerManager,
                        coroutineScope = coroutineScope
                ).invoke()
            }
            // The horizontal padding insets the elapsed and remaining times from the Box edges.
            SurfaceTransparent (
                    modifier = Modifier.align(Alignment.BottomStart).padding(horizontal = 1.5f.respDp),
            ) {
                PlayerTimeRowContent(
                        playerManager = playerManager
                ).invoke()
            }
        }
    }
}

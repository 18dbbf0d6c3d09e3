/*
 * Shows the current media's image through AnimatedContent, so each change of
 * playerManager.currentMedia.image animates from the old artwork to the new one, with Coil's
 * AsyncImage loading each.
 */
package com.brivotor.vavradyo.ui.player

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import coil.compose.AsyncImage

@OptIn(ExperimentalAnimationApi::class)
class ArtworkAnimation(
    private val playerManager: PlayerManager,
) {
    @Composable
    operator fun invoke() {
        AnimatedContent(
            targetState = playerManager.currentMedia.image,
            content = { image ->
                AsyncImage(model = image, contentDescription = null)
            },
        )
    }
}

/*
 * Draws the small player's play/pause image, showing pause while isPlaying is true and play
 * otherwise, and tapping it toggles playback through SmallPlayerPlayPauseAction.
 */
package com.brivotor.vavradyo.ui.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

import com.brivotor.vavradyo.R
import com.brivotor.vavradyo.util.Extensions.respDp

@Composable
fun AnimatedVisibilityScope.SmallPlayerPlayPauseButton(
    playerManager: PlayerManager,
    isPlaying: Boolean
) {
    // The icon follows the caller's isPlaying flag rather than reading any PlayerManager state
    // itself.
    val smallPlayImage: Painter =
        painterResource(id = if (isPlaying) R.drawable.pause else R.drawable.play)
    // Uses 7.respDp, larger than the 5.respDp skip icons.
    Image(
        smallPlayImage,
        contentDescription = "play_pause",
        modifier = Modifier
            .size(7.respDp)
            .clickable(onClick = SmallPlayerPlayPauseAction(playerManager)),

        )

}

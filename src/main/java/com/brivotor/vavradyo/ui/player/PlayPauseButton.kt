/*
 * Draws one clickable icon that shows pause while playing and play otherwise. Each click runs a
 * PlayPauseAction, which toggles playback through the PlayerManager that was passed in.
 */
package com.brivotor.vavradyo.ui.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.brivotor.vavradyo.R
import com.brivotor.vavradyo.util.Extensions.respDpHeight

class PlayPauseButton(
        private val playerManager: PlayerManager
) {
    @Composable

    operator fun invoke(
            animatedScope: AnimatedVisibilityScope,
            isPlaying: Boolean
    ) {
        // The icon follows only the isPlaying argument, not PlayerManager, so the caller must pass
        // the current state. Its size is 7 respDpHeight units, larger than the 4 used by
        // PreviousButton.
        Image(
                painter = painterResource(
                        id = if (isPlaying)
                            R.drawable.pause
                        else
                            R.drawable.play
                ),
                contentDescription = "play_pause",
                modifier = Modifier
                        .size(7.respDpHeight)
                        .clickable(onClick = PlayPauseAction(playerManager)),
        )
    }
}

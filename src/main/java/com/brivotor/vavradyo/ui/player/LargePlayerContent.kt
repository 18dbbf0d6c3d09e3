/*
 * Draws a centred row of three playback controls (previous, play/pause and next) for a
 * PlayerManager and is called like a composable function through its invoke operator. Each control
 * sits in its own AnimatedContent keyed on a PlayerManager value, so it animates between two
 * renderings when that value changes. Previous and next are keyed on whether the current media is
 * radio, and play/pause is keyed on isPlaying.
 */
package com.brivotor.vavradyo.ui.player

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

import com.brivotor.vavradyo.R
import com.brivotor.vavradyo.util.Extensions.respDp
import com.brivotor.vavradyo.util.Extensions.respDpHeight

/**
 * The opt-in is required because AnimatedContent is marked as an experimental animation API.
 */
@OptIn(ExperimentalAnimationApi::class)
internal class LargePlayerContent(private val playerManager: PlayerManager) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // wrapContentSize makes the row only as wide as its buttons, so the full-width Box can
            // centre the whole group.
            Row(
                modifier = Modifier.wrapContentSize(),
                horizontalArrangement = Arrangement.spacedBy(5.respDp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The radio flag and this animation scope are both passed to the PreviousButton
                // instance, which renders for that state.
                AnimatedContent(
                    targetState = playerManager.currentMedia.isRadio(),
                    content = { PreviousButton(playerManager)(this, it) }
                )
                AnimatedContent(
                    targetState = playerManager.isPlaying,
                    content = { PlayPauseButton(playerManager)(this, it) }
                )
                AnimatedContent(
                    targetState = playerManager.currentMedia.isRadio()
                ) {
                    // When the radio flag is true, the icon is tinted grey; otherwise it keeps its
                    // drawable colours. The click handler is the same in both states.
                    Image(
                        painter = painterResource(id = R.drawable.next),
                        contentDescription = "next",
                        modifier = Modifier
                            .size(4.respDpHeight)
                            .clickable(onClick = NextAction(playerManager)),
                        colorFilter = if (it) ColorFilter.tint(Color(0xFFC9C7C5)) else null
                    )
                }
            }
        }
    }
}

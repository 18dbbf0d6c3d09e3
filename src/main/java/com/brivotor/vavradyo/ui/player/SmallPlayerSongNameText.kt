/*
 * Picks the title for the small player's scrolling marquee label, using live track metadata for
 * radio streams and the given song name otherwise.
 */
package com.brivotor.vavradyo.ui.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import com.brivotor.vavradyo.ui.composable.MarqueeText
import com.brivotor.vavradyo.ui.theme.LocalVavColors
import com.brivotor.vavradyo.ui.theme.LocalVavTypography
import com.brivotor.vavradyo.util.VavMediaType

@Composable
fun AnimatedVisibilityScope.SmallPlayerSongNameText(
    playerManager: PlayerManager,
    viewModel: PlayerViewModel,
    songName: String?
) {
    // For RADIO media, songName is ignored and viewModel.trackMetaData is shown instead.
    val text = if (playerManager.currentMedia.type == VavMediaType.RADIO) {
        viewModel.trackMetaData
    } else {
        // A null song name becomes an empty label.
        songName ?: ""
    }
    MarqueeText(
        text,
        color = LocalVavColors.current.smallPlayerSongName,
        style = LocalVavTypography.current.smallPlayerSongName
    )
}

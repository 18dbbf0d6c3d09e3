/*
 * Renders the large player's title as scrolling MarqueeText and picks the text by media type.
 * Radio shows the view model's live track metadata, and other media show the given name.
 */
package com.brivotor.vavradyo.ui.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.brivotor.vavradyo.ui.composable.MarqueeText
import com.brivotor.vavradyo.ui.theme.LocalVavColors
import com.brivotor.vavradyo.ui.theme.LocalVavTypography
import com.brivotor.vavradyo.util.VavMediaType

class TrackTitleContent(
    private val playerManager: PlayerManager,
    private val viewModel: PlayerViewModel,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        name: String?,
    ) {
        // Radio streams show the live track metadata instead of the media name
        val title =
            if (playerManager.currentMedia.type == VavMediaType.RADIO) {
                viewModel.trackMetaData
            } else if (name == null) {
                ""
            } else {
                // Reached only for non-radio media with a non-null name. A null name gives an
                // empty title instead, and radio ignores name entirely.
                name
            }
        MarqueeText(
            text = title,
            color = LocalVavColors.current.largePlayerSongName,
            style = LocalVavTypography.current.largePlayerSongName,
        )
    }
}

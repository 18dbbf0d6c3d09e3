/*
 * Holds the composable slots for the player's collapsed and expanded layouts as lambdas, so a
 * caller can pass each one in as content rather than calling a function. The artwork and title
 * slots take a nullable string and are extensions of AnimatedVisibilityScope, so they can only be
 * invoked inside an AnimatedVisibility content block. The icon and slider slots take no arguments.
 * Sizes come from the respDp and respDpHeight extensions, and colours and type come from the Vav
 * composition locals, so each slot must run under the app theme.
 */
package com.brivotor.vavradyo.ui.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.brivotor.vavradyo.R
import com.brivotor.vavradyo.ui.composable.MarqueeText
import com.brivotor.vavradyo.ui.theme.LocalVavColors
import com.brivotor.vavradyo.ui.theme.LocalVavTypography
import com.brivotor.vavradyo.util.Constants
import com.brivotor.vavradyo.util.Extensions.respDp
import com.brivotor.vavradyo.util.Extensions.respDpHeight

object PlayerViewSingletons {

    /**
     * Loads the string through Coil's async painter and sizes the image to the peek height. The
     * padding is applied before the clip, so the rounded corners cut the inset image rather than
     * the outer bounds.
     */
    internal val smallImage: @Composable  AnimatedVisibilityScope.(String?) -> Unit =
        { it ->
            Image(
                painter = rememberAsyncImagePainter(it),
                contentDescription = "",
                modifier = Modifier
                    .size(Constants.PLAYER_VIEW_PEEK_HEIGHT)
                    .padding(2.5f.respDp)
                    .clip(RoundedCornerShape(5.dp)),
            )
        }

    /**
     * A null title is shown as empty text, so the marquee keeps its fixed height.
     */
    internal val smallTitle: @Composable  AnimatedVisibilityScope.(String?) -> Unit =
        { it ->
            MarqueeText(
                text = it ?: "",
                modifier = Modifier.height(3.1f.respDpHeight),
                style = LocalVavTypography.current.smallPlayerSingerName,
                color = LocalVavColors.current.smallPlayerSingerName,
            )
        }

    /**
     * Reads the drawable by resource id, with the same height-relative size as the share icon.
     */
    internal val collapseIcon: @Composable  () -> Unit =
        {
            Image(
                painter = painterResource(R.drawable.collapse),
                contentDescription = "collapse",
                modifier = Modifier
                    .size(3.5f.respDpHeight),
            )
        }

    internal val shareIcon: @Composable  () -> Unit =
        {
            Image(
                painter = painterResource(R.drawable.share_on_player),
                contentDescription = "share",
                modifier = Modifier
                    .size(3.5f.respDpHeight),
            )
        }

    /**
     * Crop scaling fills the rounded square and trims any overflow instead of letterboxing.
     */
    internal val largeImage: @Composable  AnimatedVisibilityScope.(String?) -> Unit =
        { it ->
            Image(
                painter = rememberAsyncImagePainter(it),
                contentDescription = "",
                modifier = Modifier
                    .size(40.respDpHeight)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
            )
        }

    internal val largeTitle: @Composable  AnimatedVisibilityScope.(String?) -> Unit =
        { it ->
            MarqueeText(
                text = it ?: "",
                modifier = Modifier.height(4.0f.respDpHeight),
                style = LocalVavTypography.current.largePlayerSingerName,
                color = LocalVavColors.current.largePlayerSingerName,
            )
        }

    /**
     * Top-start alignment pins the slider to the upper-left of a full-width box.
     */
    internal val radioSlider: @Composable  () -> Unit =
        {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The thumb and active track take their colours from the theme's player entries.
                Slider(
                    value = 0.0f,
                    valueRange = 0.0f..1.0f,
                    onValueChange = {},
                    colors = SliderDefaults.colors(
                        thumbColor = LocalVavColors.current.playerSliderButton,
                        activeTrackColor = LocalVavColors.current.playerSliderLine,
                    ),
                )
            }
        }
}

/*
 * Draws the previous-track icon. Each click runs a PreviousAction, which calls previous on the
 * PlayerManager that was passed in. isProhibited changes only how the icon looks. The click
 * handler stays attached whether it is true or false.
 */
package com.brivotor.vavradyo.ui.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.brivotor.vavradyo.R
import com.brivotor.vavradyo.util.Extensions.respDpHeight

class PreviousButton(private val playerManager: PlayerManager) {

    /**
     * The icon is 4 respDpHeight units, smaller than the 7 used by PlayPauseButton.
     */
    @Composable
    operator fun invoke(
            animatedScope: AnimatedVisibilityScope,
            isProhibited: Boolean
    ) {
        // When prohibited, the icon is tinted one fixed light grey. Otherwise no filter is
        // applied and the drawable keeps its own colours.
        Image(
                painter = painterResource(id = R.drawable.previous),
                contentDescription = "previous",
                modifier = Modifier
                        .size(4.respDpHeight)
                        .clickable(onClick = PreviousAction(playerManager)
                        ),
                colorFilter = if (isProhibited) ColorFilter.tint(Color(0xFFC9C7C5)) else null,
                )
    }
}

/*
 * Shows elapsed time at the left edge and remaining time at the right edge. Both values are read
 * from PlayerManager when the row composes and are formatted with toTimeFormat.
 */
package com.brivotor.vavradyo.ui.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivotor.vavradyo.ui.theme.LocalVavColors
import com.brivotor.vavradyo.ui.theme.LocalVavTypography
import com.brivotor.vavradyo.util.Extensions.toTimeFormat

class PlayerTimeRowContent(private val playerManager: PlayerManager) {

    @Composable
    operator fun invoke() {
        // SpaceBetween pushes the two texts to opposite ends of the full-width row. Remaining time
        // is duration minus position, so a duration of 180 and a position of 45 give 135 before
        // formatting. Both texts use the same colour and text style.
        Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
        ) {

            // Elapsed time
            Text(
                    text = playerManager.position.toTimeFormat(),
                    color = LocalVavColors.current.playerDurationText,
                    style = LocalVavTypography.current.playerDurationText
            )
            // Remaining time
            Text(
                    text = (playerManager.duration - playerManager.position).toTimeFormat(),
                    color = LocalVavColors.current.playerDurationText,
                    style = LocalVavTypography.current.playerDurationText
            )
        }
    }
}

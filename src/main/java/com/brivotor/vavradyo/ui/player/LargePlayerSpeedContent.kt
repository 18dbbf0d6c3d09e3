/*
 * Shows the player's current speed text pinned to the right edge of a full-width row, and tapping
 * it runs a PlaybackSpeedToggle built from the caller's coroutine scope.
 */
package com.brivotor.vavradyo.ui.player

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brivotor.vavradyo.ui.theme.LocalVavColors
import com.brivotor.vavradyo.ui.theme.LocalVavTypography

import kotlinx.coroutines.CoroutineScope

@Composable
fun LargePlayerSpeedContent(playerManager:PlayerManager, coroutineScope: CoroutineScope) {
    Box(
        Modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterEnd
    ) {
        // The label comes straight from playerManager.speed, while its colour and style come from
        // the theme locals rather than from parameters.
        Text(
            playerManager.speed,
            color = LocalVavColors.current.playerSpeedText,
            style = LocalVavTypography.current.playerSpeedText,
            modifier = Modifier.clickable(onClick = PlaybackSpeedToggle(coroutineScope))
        )
    }
}

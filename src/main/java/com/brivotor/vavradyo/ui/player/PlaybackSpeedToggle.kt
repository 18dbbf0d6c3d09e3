package com.brivotor.vavradyo.ui.player

import androidx.compose.material.ExperimentalMaterialApi
import com.brivotor.vavradyo.ui.composable.playbackSpeedDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal class PlaybackSpeedToggle(private val coroutineScope: CoroutineScope) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // Taps during a show or hide animation (target not yet reached) are dropped, so rapid
            // taps cannot start competing animations.
            if (playbackSpeedDialogState.currentValue != playbackSpeedDialogState.targetValue) return@launch

            if (playbackSpeedDialogState.isVisible) {
                playbackSpeedDialogState.hide()
            } else {
                playbackSpeedDialogState.show()
            }
        }
    }

}

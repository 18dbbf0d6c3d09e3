/*
 * Draws a seek slider bound to the player's position and duration. Dragging writes each new value
 * straight into playerManager.position, so the thumb follows the finger without moving playback.
 * Only when the drag finishes does seekTo jump to that stored position. A touch-down filter clears
 * isSliderAvailable, and a coroutine launched in the given scope sets it again shortly after the
 * seek is requested.
 */
package com.brivotor.vavradyo.ui.player

import android.util.Log
import android.view.MotionEvent
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import com.brivotor.vavradyo.ui.theme.LocalVavColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalComposeUiApi::class)
class PlayerSlider(
    private val playerManager: PlayerManager,
    private val coroutineScope: CoroutineScope,
) {
    @Composable
    operator fun invoke() {
        // The thumb sits at position within 0..duration, both converted to Float, and steps = 0
        // makes the slider continuous with no tick marks.
        Slider(
            value = playerManager.position.toFloat(),
            onValueChange = {
                Log.e("slider", "value $it")
                playerManager.position = it.toLong()
            },
            modifier =
                Modifier.pointerInteropFilter {
                    Log.e("slider", "action ${it.action}")
                    // Touch down marks the slider as busy until seeking has finished
                    if (it.action == MotionEvent.ACTION_DOWN) {
                        Log.e("slider", "action down")
                        isSliderAvailable = false
                    }
                    // Returning false leaves the event unconsumed, so the Slider still receives
                    // the touch that this filter only watches.
                    false
                },
            valueRange = 0f..playerManager.duration.toFloat(),
            steps = 0,
            onValueChangeFinished = {
                Log.e("slider", "on finished")
                playerManager.seekTo(playerManager.position)
                coroutineScope.launch {
                    // isSliderAvailable stays false for 250 ms after the seek is requested before
                    // being set back to true.
                    delay(250)
                    isSliderAvailable = true
                }
            },
            colors =
                SliderDefaults.colors(
                    thumbColor = LocalVavColors.current.playerSliderButton,
                    activeTrackColor = LocalVavColors.current.playerSliderLine,
                ),
        )
    }
}

/*
 * Wraps PlayerManager.playPauseToggle as a no-argument function for click handlers.
 */
package com.brivotor.vavradyo.ui.player

class PlayPauseAction(private val playerManager: PlayerManager) : () -> Unit {
    override fun invoke() {
        playerManager.playPauseToggle()
    }
}

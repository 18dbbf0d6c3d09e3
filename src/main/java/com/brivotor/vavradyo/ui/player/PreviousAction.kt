/*
 * Wraps PlayerManager.previous as a no-argument function for click handlers.
 */
package com.brivotor.vavradyo.ui.player

class PreviousAction(
        private val playerManager: PlayerManager
) : () -> Unit {
    override fun invoke() {
        playerManager.previous()
    }

}

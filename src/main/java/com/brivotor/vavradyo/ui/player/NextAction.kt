/*
 * Wraps PlayerManager.next as a no-argument function for click handlers.
 */
package com.brivotor.vavradyo.ui.player

class NextAction(
        private val playerManager: PlayerManager
) : () -> Unit {
    override fun invoke() {
        playerManager.next()
    }

}

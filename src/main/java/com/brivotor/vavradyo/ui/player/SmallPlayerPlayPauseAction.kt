/*
 * Click handler object that forwards each invocation to playerManager.playPauseToggle().
 */
package com.brivotor.vavradyo.ui.player

class SmallPlayerPlayPauseAction(private val playerManager: PlayerManager):()->Unit {

    override fun invoke() {
        playerManager.playPauseToggle()
    }
}

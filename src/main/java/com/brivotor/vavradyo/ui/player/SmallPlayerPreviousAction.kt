/*
 * Click handler object that forwards each invocation to playerManager.previous().
 */
package com.brivotor.vavradyo.ui.player

class SmallPlayerPreviousAction(private val playerManager:PlayerManager):()->Unit {

    override fun invoke() {
        playerManager.previous()
    }
}

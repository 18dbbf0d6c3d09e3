/*
 * Click handler object that forwards each invocation to playerManager.next().
 */
package com.brivotor.vavradyo.ui.player

class SmallPlayerNextAction(private val playerManager: PlayerManager):()->Unit {

    override fun invoke() {
        playerManager.next()
    }
}

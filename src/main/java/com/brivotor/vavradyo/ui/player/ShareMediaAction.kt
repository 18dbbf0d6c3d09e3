/*
 * Wraps the media-sharing request in a no-argument function that callers can invoke directly.
 */
package com.brivotor.vavradyo.ui.player

import android.util.Log

class ShareMediaAction(
    private val playerManager: PlayerManager,
) : () -> Unit {
    override fun invoke() {
        Log.e("shareUrl", "podcast")
        playerManager.shareMedia()
    }
}

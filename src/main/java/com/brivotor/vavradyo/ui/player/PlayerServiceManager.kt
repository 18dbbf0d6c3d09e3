/*
 * Connects the UI to PlayerService through a local binding. When the connection arrives, it hands
 * the service the shared playerManager and takes a Wi-Fi lock. That lock is released if the
 * connection is lost. Binding is asynchronous, so showNotify does nothing until onServiceConnected
 * has set the service. unbind cancels the notification first and then drops the binding.
 */
package com.brivotor.vavradyo.ui.player

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.os.IBinder
import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.unit.ExperimentalUnitApi
import com.brivotor.vavradyo.services.PlayerService
import com.brivotor.vavradyo.util.VavMediaType
import javax.inject.Singleton

@Singleton
@ExperimentalUnitApi
class PlayerServiceManager(
    private val context: Context,
    private var playerManager: PlayerManager
) {
    var service: PlayerService? = null
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, iBinder: IBinder?) {
            Log.e("PlayerManagerService", "connected")

            // The cast requires the binder to be PlayerService's LocalBinder, which holds only for
            // this in-process binding.
            service = (iBinder as PlayerService.LocalBinder).service
            service?.playerManager = playerManager
            service?.setWifiLock()
        }

        override fun onServiceDisconnected(className: ComponentName?) {
            Log.e("PlayerManagerService", "disconnected")
            // The system calls this only when the service's connection is lost unexpectedly, not
            // after unbindService.
            service?.wifiLockRelease()
        }

    }

    fun bind(){
        // BIND_AUTO_CREATE starts the service if it is not already running.
        context.bindService(
            Intent(context, PlayerService::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    @ExperimentalComposeUiApi
    @ExperimentalFoundationApi
    fun unbind(){
        // Runs before unbinding, while the service reference is still set.
        service?.notificationManager?.cancelNotify()
        context.unbindService(serviceConnection)
    }

    fun showNotify(
        title: String,
        description: String,
        image: Bitmap,
        isPlaying: Boolean,
        playlistPosition: Int,
        playlistSize: Int,
        duration: Int,
        progressPosition: Int,
        speed: Float,
        mediaType: VavMediaType
    ){
        // If no service is connected yet, the call is silently skipped.
        service?.showNotify(
            title = title,
            description = description,
            image = image,
            isPlaying = isPlaying,
            playlistPosition = playlistPosition,
            playlistSize = playlistSize,
            duration = duration,
            progressPosition = progressPosition,
            speed = speed,
            mediaType = mediaType
        )
    }
}

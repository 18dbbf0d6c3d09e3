/*
 * Bound service that owns the player notification, a Wi-Fi lock and a phone call-state listener. A
 * client binds, gets this instance from LocalBinder and sets playerManager, so later call-state
 * changes reach the player. onCreate builds the notification manager and the lock and registers
 * the listener when allowed, and onDestroy unregisters it and cancels the notification.
 */
package com.brivotor.vavradyo.services

import android.Manifest
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.wifi.WifiManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log

import androidx.compose.ui.unit.ExperimentalUnitApi

import com.brivotor.vavradyo.ui.player.PlayerManager
import com.brivotor.vavradyo.ui.player.PlayerNotificationManager
import com.brivotor.vavradyo.util.VavMediaType

@ExperimentalUnitApi
class PlayerService : Service() {
    /**
     * Set from outside after binding. Until then, call-state callbacks reach no player because
     * they use safe calls.
     */
    var playerManager: PlayerManager? = null
    private var telephonyManager: TelephonyManager? = null
    /**
     * Created in onCreate but not acquired there. It is held only between setWifiLock and
     * wifiLockRelease.
     */
    private var wifiLock: WifiManager.WifiLock? = null
    /**
     * Assigned first in onCreate. showNotify or onDestroy called before that would throw.
     */
    lateinit var notificationManager: PlayerNotificationManager

    private val iBinder: IBinder = LocalBinder()

    /**
     * An inner class so it can return the enclosing service. This hand-off works only for clients
     * in the same process.
     */
    inner class LocalBinder : Binder() {
        val service: PlayerService
            get() = this@PlayerService
    }

    private val phoneStateListener: PhoneStateListener = object : PhoneStateListener() {
        // CALL_STATE_IDLE sends true; ringing or an active call sends false.
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            Log.e("audio", "telState $state")
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                playerManager?.outsourceInterference(true)
            } else {
                playerManager?.outsourceInterference(false)
            }
        }
    }

    /**
     * Every bind returns the same binder and so the same service instance.
     */
    override fun onBind(intent: Intent?): IBinder {
        return iBinder
    }

    override fun onCreate() {
        super.onCreate()
        notificationManager = PlayerNotificationManager(this)
        val wifi = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        // WIFI_MODE_FULL keeps the Wi-Fi radio active while the lock is held.
        wifiLock =
            wifi.createWifiLock(WifiManager.WIFI_MODE_FULL, "mcScPAmpLock")
        // From API 23 the permission is checked at runtime. Without it no listener is registered,
        // and the player is never told about calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                Log.e("permRequest", "granted")
                telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
                telephonyManager!!.listen(
                    phoneStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE
                )
            }
        } else {
            // Below API 23 any failure is swallowed, so telephonyManager may be set while the
            // listener is not registered.
            try {
                telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
                telephonyManager!!.listen(
                    phoneStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE
                )
            } catch (ignore: Exception) {
            }
        }
    }

    override fun onDestroy() {
        // Uses a safe call because telephonyManager stays null when registration was skipped.
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        notificationManager.cancelNotify()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The system will not recreate the service after killing it.
        return START_NOT_STICKY
    }

    override fun onRebind(intent: Intent?) {

    }

    /**
     * Forwards every argument unchanged, with this service passed first, to the notification
     * manager.
     */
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
    ) {
        notificationManager.showNotify(
            this,
            title,
            description,
            image,
            isPlaying,
            playlistPosition,
            playlistSize,
            duration,
            progressPosition,
            speed,
            mediaType
        )
    }

    fun setWifiLock() {
        // The isHeld check keeps repeated calls from stacking acquisitions on the
        // reference-counted lock. A missing lock is skipped.
        if (wifiLock?.isHeld == false) wifiLock?.acquire()
    }

    fun wifiLockRelease() {
        // Releasing only while held avoids releasing a lock that is not held.
        if (wifiLock?.isHeld == true) wifiLock?.release()
    }
}

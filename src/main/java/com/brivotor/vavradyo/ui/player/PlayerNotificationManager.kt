/*
 * Builds the media-style notification for the player and runs the player service in the foreground
 * with it. Each showNotify call writes the current track's duration, position and allowed actions
 * into two reused builders. It pushes them into a single media session, created on the first call
 * and kept afterwards. It then builds a notification tied to that session and passes it to
 * startForeground under a fixed id. cancelNotify later leaves the foreground state and removes the
 * notification.
 */
package com.brivotor.vavradyo.ui.player

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.brivotor.vavradyo.MainActivity
import com.brivotor.vavradyo.R
import com.brivotor.vavradyo.services.NotificationReceiverService
import com.brivotor.vavradyo.services.PlayerService
import com.brivotor.vavradyo.util.Constants
import com.brivotor.vavradyo.util.VavMediaType

@ExperimentalFoundationApi
@ExperimentalComposeUiApi
@ExperimentalUnitApi
class PlayerNotificationManager (
    private val playerService: PlayerService
) {

    /**
     * Replaced with a new builder on every showNotify call, so it always reflects the latest
     * call's arguments.
     */
    var notificationCompatBuilder: NotificationCompat.Builder? = null
    var mediaSession: MediaSessionCompat? = null
    var notificationManagerCompat: NotificationManagerCompat? = null
        private set
    /**
     * Both builders are shared across calls, so any key set in one call stays set in later ones
     * until it is overwritten.
     */
    var metadataBuilder = MediaMetadataCompat.Builder()
    var mStateBuilder = PlaybackStateCompat.Builder()

    @ExperimentalAnimationApi
    fun showNotify(
        context: Context,
        title: String?,
        description: String?,
        image: Bitmap?,
        isPlaying: Boolean,
        playlistPosition: Int,
        playlistSize: Int,
        duration: Int,
        progressPosition: Int,
        speed: Float,
        mediaType: VavMediaType
    ) {
        // Every broadcast below uses request code 0, but each has its own action, so the system
        // keeps them as separate PendingIntents.
        val playPauseIntent = Intent(context, NotificationReceiverService::class.java).setAction("PLAY_PAUSE")
        val playPausePendingIntent = PendingIntent.getBroadcast(context, 0, playPauseIntent, PendingIntent.FLAG_MUTABLE)

        val previousIntent = Intent(context, NotificationReceiverService::class.java).setAction("PREVIOUS")
        val previousPendingIntent = PendingIntent.getBroadcast(context, 0, previousIntent, PendingIntent.FLAG_MUTABLE)

        val nextIntent = Intent(context, NotificationReceiverService::class.java).setAction("NEXT")
        val nextPendingIntent = PendingIntent.getBroadcast(context, 0, nextIntent, PendingIntent.FLAG_MUTABLE)

        val closeIntent = Intent(context, NotificationReceiverService::class.java).setAction("CLOSE")
        val closePendingIntent = PendingIntent.getBroadcast(context, 0, closeIntent, PendingIntent.FLAG_MUTABLE)

        // Opening the notification launches MainActivity as a launcher start.
        val notificationIntent = Intent(context, MainActivity::class.java)
        notificationIntent.action = Intent.ACTION_MAIN
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val pendingIntent = PendingIntent.getActivity(playerService, 0, notificationIntent, PendingIntent.FLAG_MUTABLE)

        // A radio stream has no length, so the duration is 0, the state is STATE_NONE at position
        // 0 and speed 0, and SEEK_TO is left out of the actions.
        if(mediaType == VavMediaType.RADIO){
            metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0L)
            mStateBuilder.setActions(
                PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE
            )
            mStateBuilder.setState(
                PlaybackStateCompat.STATE_NONE, 0, 0f
            )
        }
        else{
            // Both duration and position get 1000 added, for example duration 180000 becomes
            // 181000.
            metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, (duration + 1000).toLong())
            mStateBuilder.setActions(
                PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE or
                        PlaybackStateCompat.ACTION_SEEK_TO
            )
            mStateBuilder.setState(
                if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
                if (progressPosition == 0) 0 else progressPosition + 1000.toLong(),
                speed
            )
        }

        // Only the first call creates the session; later calls reuse it.
        if (mediaSession == null) {
            mediaSession = MediaSessionCompat(context, "AudioPlayer")
            mediaSession?.setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                        or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
            )
        }

        // Replaced on every call, so the callback sees the isPlaying and speed passed to the most
        // recent showNotify.
        mediaSession?.setCallback(object : MediaSessionCompat.Callback() {
            override fun onSeekTo(pos: Long) {
                super.onSeekTo(pos)

                // Records the chosen position in the shared state builder.
                mStateBuilder.setState(
                    if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
                    pos,
                    speed
                )
                // The seek is sent to the app as a broadcast with action "AudioPlayer", limited to
                // this package, carrying the SEEK_TO name and the position.
                val seekBroadcastIntent = Intent(
                    "AudioPlayer"
                ).setPackage(context.packageName).putExtra("actionname", "SEEK_TO")
                    .putExtra("position", pos)

                context.sendBroadcast(seekBroadcastIntent)

            }
        })


        mediaSession?.setMetadata(metadataBuilder.build())
        mediaSession?.setPlaybackState(mStateBuilder.build())
        mediaSession?.isActive = false

        // Posts on channel "CHANNEL_2".
        notificationCompatBuilder = NotificationCompat.Builder(context, "CHANNEL_2")
        notificationCompatBuilder?.let { builder->
            builder.setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(description)
                .setStyle(androidx.media.app.NotificationCompat.MediaStyle()
                    // Play/pause is action #1 when "Geri" (#0) is added, else #0.
                    .setShowActionsInCompactView(if (playlistSize > 1) 1 else 0)
                    .setMediaSession(mediaSession?.sessionToken)
                )
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentIntent(pendingIntent)
                .setSilent(true)
                .setOngoing(isPlaying)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
                .setShowWhen(false)
                .setOnlyAlertOnce(true)
            // Previous and next appear only when the playlist has more than one item; with a
            // single item, play/pause is the only action, at index 0.
            if (playlistSize > 1) {
                builder.addAction(R.drawable.previous, "Geri", previousPendingIntent) // #0
            }
            builder.addAction(
                if (isPlaying) R.drawable.pause_small else R.drawable.play_small,
                "Oynat",
                playPausePendingIntent)
            if (playlistSize > 1) {
                builder.addAction(R.drawable.next, "İleri", nextPendingIntent) // #2
            }
        }

        val notification: Notification? = notificationCompatBuilder?.build()

        // The builder was just assigned, so the notification is non-null; NOTIFICATION_ID is the id
        // the service runs in the foreground with, as a media playback service (required from API 34).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            playerService.startForeground(Constants.NOTIFICATION_ID, notification!!, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            playerService.startForeground(Constants.NOTIFICATION_ID, notification)
        }
    }

    fun cancelNotify() {
        // Passing true also removes the notification when the service leaves the foreground.
        playerService.stopForeground(true)
    }
}

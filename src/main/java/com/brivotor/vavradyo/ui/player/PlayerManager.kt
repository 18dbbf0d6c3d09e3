/*
 * Drives one ExoPlayer and copies its state into Compose-observable fields, while keeping audio
 * focus and an external notification in step. newPlay(index, media, playlist) loads a track and
 * replaces the playlist; next and previous step through that list cyclically and reload through
 * the parameterless newPlay. Listener callbacks and a one-second Handler ticker copy duration,
 * playing state and position back. playPauseToggle, the focus listener and outsourceInterference
 * share isLimitedPause and audioFocusState, so a pause caused by focus loss resumes on regain but
 * a user's pause does not. Loading and play/pause paths end in updateNotify; destroy() stops the
 * ticker, gives up focus and releases the player.
 */
package com.brivotor.vavradyo.ui.player

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.ExperimentalUnitApi
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.brivotor.vavradyo.util.VavMedia

@ExperimentalUnitApi
class PlayerManager(val context: Context){

    val exoPlayer = ExoPlayer.Builder(context).build()

    /**
     * A plain Int rather than Compose state, so changing it alone does not recompose the UI; it
     * indexes playlist and is sent with the notification.
     */
    var currentMediaIndex : Int = 0
    var currentMedia by mutableStateOf(VavMedia())
    var isPlaying by mutableStateOf(false)
    var duration by mutableStateOf(0L )
    var position by mutableStateOf(0L)
    var speed by mutableStateOf("1x")

    private var playlist = mutableListOf<VavMedia>()

    /**
     * A 1x1 ARGB_8888 bitmap, sent as the artwork with each notification.
     */
    private var currentMediaBitmap  = Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888)

    /**
     * True only while playback is paused by focus loss or waits for a delayed focus grant; it
     * marks the pause that a later focus gain may undo.
     */
    private var isLimitedPause = false

    /**
     * Whether focus is taken to be held; while true, requestAudioFocus returns GRANTED without
     * asking the system.
     */
    private var audioFocusState = false

    init {
            exoPlayer.addListener(object : Player.Listener{
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    when(playbackState) {
                        Player.STATE_READY -> {
                            // Read at STATE_READY because ExoPlayer reports an unknown duration
                            // before the media is prepared.
                            duration = exoPlayer.duration
                            updateNotify()
                        }
                        Player.STATE_ENDED -> {
                            // playPauseToggle checks for STATE_ENDED later and reloads the track
                            // instead of resuming.
                            isPlaying =  false
                        }
                    }
                }


                override fun onIsPlayingChanged(isPl: Boolean) {
                    super.onIsPlayingChanged(isPl)
                    // ExoPlayer also reports false while buffering, so isPlaying can drop briefly
                    // without a pause; this path does not refresh the notification.
                    isPlaying = isPl

                }

                override fun onPlayerError(error: PlaybackException) {
                    // Any error code other than a failed network connection is only logged.
                    Log.e("ExoError", error.errorCode.toString())
                    // Restart playback when the network connection failed
                    if(error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED) newPlay()
                    super.onPlayerError(error)
                }
            })
        loopTicker()
    }
    private lateinit var tickerHandler: Handler
    @ExperimentalUnitApi
    private fun loopTicker() {
        // Handler() binds to the calling thread's Looper, so the PlayerManager has to be built on
        // a Looper thread and position is written there; tickerHandler keeps it for destroy().
        val handler = Handler()
        tickerHandler = handler
            handler.postDelayed(object : Runnable {
                override fun run() {
                    if(isSliderAvailable) {
                        position = exoPlayer.currentPosition
                    }
                    // Reposts itself until destroy(), so while isSliderAvailable holds, position
                    // refreshes about once per second.
                    handler.postDelayed(this, 1000)
                }
            },0)
    }

    /**
     * Passed with the focus request on API 26 and up, so focus changes arrive on the constructing
     * thread.
     */
    private val handler = Handler()
    /**
     * A gain resumes only when focus is not already marked held; every other change, including
     * transient and duckable losses, clears the flag and pauses. A gain does not set
     * audioFocusState itself: playPauseToggle(true) requests focus again and records the result.
     */
    private val afChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        Log.e("audio", "focusChange $focusChange")
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> if (!audioFocusState) {
                outsourceInterference(true)
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                audioFocusState = false
                outsourceInterference(false)
            }
            else -> {
                audioFocusState = false
                outsourceInterference(false)
            }
        }
    }
    /**
     * Returns null only when audioManager is null. API 26 and up allows a delayed grant; the older
     * stream-based call returns GRANTED or FAILED.
     */
    private fun requestAudioFocus(): Int? {
        var res: Int?
        if (audioFocusState) {
            res = AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            focusRequest.setAudioAttributes(audioAttributes)
            focusRequest.setAcceptsDelayedFocusGain(true)
            focusRequest.setOnAudioFocusChangeListener(afChangeListener, handler)
            val request = focusRequest.build()
            res = audioManager?.requestAudioFocus(request)
        } else {
            res = audioManager?.requestAudioFocus(afChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN)
        }
        return res
    }
    private var audioManager: AudioManager? = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    var playerServiceManager: PlayerServiceManager? = null


    /**
     * The playlist is replaced before updateNotify, so the notification gets the new list size.
     */
    fun newPlay(index: Int, media: VavMedia, newPlaylist: List<VavMedia>){
        this.currentMediaIndex = index
        exoPlayer.setMediaItem(MediaItem.fromUri(media.mediaUrl ?: ""))
        exoPlayer.prepare()
        exoPlayer.play()
        this.currentMedia = media
        isPlaying = true
        this.playlist.clear()
        this.playlist.addAll(newPlaylist)
        updateNotify()
    }

    fun newPlay(){
        // Reloads currentMedia from its start; next, previous, the network-error retry and a
        // replay after STATE_ENDED all come here.
        exoPlayer.setMediaItem(MediaItem.fromUri(currentMedia.mediaUrl ?: ""))
        exoPlayer.prepare()
        exoPlayer.play()
        isPlaying = true
        updateNotify()
    }


    @ExperimentalUnitApi
    fun updateNotify(){
        showNotify()
    }

    /**
     * duration and position are narrowed with toInt(), which keeps only their low 32 bits; the
     * speed is read live from ExoPlayer.
     */
    private fun showNotify() {
        playerServiceManager?.showNotify(
            currentMedia.mainTitle ?: "",
            currentMedia.subTitle ?: "",
            currentMediaBitmap,
            isPlaying,
            currentMediaIndex,
            playlist.size,
            duration.toInt(),
            position.toInt(),
            exoPlayer.playbackParameters.speed,
            currentMedia.type
        )
    }

    /**
     * Example: while playing, a loss sets isLimitedPause and pauses, and the next gain resumes; if
     * the user had already paused, a loss changes nothing and a gain does not start playback.
     */
    fun outsourceInterference(isPlay: Boolean) {
        if (isPlay && isLimitedPause) {
            isLimitedPause = false
            playPauseToggle(true)
        } else if (!isPlay && isPlaying) {
            isLimitedPause = true
            playPauseToggle(false)
        }
    }

    fun playPauseToggle(playingState : Boolean = !isPlaying){
        isPlaying = playingState
        if (isPlaying) {
            // Playing again, by the user or a returned focus, ends a pause that focus loss made.
            isLimitedPause = false
            val res: Int? = requestAudioFocus()
            audioFocusState = res != null && res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            // Refused or delayed focus leaves playback paused; a delayed grant later resumes it
            // through outsourceInterference(true). No AudioManager (null) plays without focus.
            if (res != null && !audioFocusState) {
                Log.e("audio", "requestAudioFocus false")
                isPlaying = false
                isLimitedPause = res == AudioManager.AUDIOFOCUS_REQUEST_DELAYED
                updateNotify()
                return
            }
            Log.e("audio", "requestAudioFocus true")
            // ExoPlayer does not restart an ended item on play(), so the track is reloaded from
            // the start.
            if (exoPlayer.playbackState == Player.STATE_ENDED) {
                newPlay()
            } else {
                exoPlayer.play()

            }
        } else { exoPlayer.pause() }
        updateNotify()

    }

    fun next(){
        if (currentMedia.isRadio()) return
        // Wraps past the end: with 3 items, index 2 becomes 0. Radio media skips this. The
        // playlist must be non-empty, or playlist[0] throws IndexOutOfBoundsException.
        currentMediaIndex = if (currentMediaIndex+1 < playlist.size)
            currentMediaIndex + 1
        else
            0
        currentMedia = playlist[currentMediaIndex]
        newPlay()
    }

    fun previous(){
        if (currentMedia.isRadio()) return
        // Wraps backwards: with 3 items, index 0 becomes 2.
        if (currentMediaIndex > 0 )
            currentMediaIndex -= 1
        else
            currentMediaIndex = if (playlist.isEmpty()) 0 else playlist.size -1

        currentMedia = playlist[currentMediaIndex]

        newPlay()
    }

    fun seekTo(position: Long){
        // position is not updated here; the ticker picks up the new value on its next pass.
        exoPlayer.seekTo(position)
    }

    fun speedAdjusting(speed: Float){
        // showNotify reads the speed from ExoPlayer, so the notification shows it at the next
        // updateNotify.
        exoPlayer.setPlaybackSpeed(speed)
    }

    fun volumeAdjusting(volume: Float){
        // Sets ExoPlayer's own output gain, from 0 (silent) to 1 (full), not the device volume.
        exoPlayer.volume = volume
    }

    fun shareMedia(url: String = currentMedia.shareUrl ?: ""){
        val share = Intent()
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity; the
        // intent is sent without a chooser.
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        share.action = Intent.ACTION_SEND
        share.putExtra(Intent.EXTRA_TEXT, url)
        share.type = "text/plain"
        context.startActivity(share)
    }

    fun destroy() {
        // The position ticker and the audio focus end with the player.
        tickerHandler.removeCallbacksAndMessages(null)
        audioManager?.abandonAudioFocus(afChangeListener)
        exoPlayer.release()
    }

}

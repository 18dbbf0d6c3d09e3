package com.brivotor.vavradyo

import android.media.AudioTrack
import android.media.MediaFormat
import android.os.Looper
import android.os.SystemClock
import androidx.compose.ui.test.junit4.ComposeTestRule
import com.google.android.exoplayer2.audio.MpegAudioUtil
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/*
 * The host's part for playback that Robolectric leaves out (a device has an MP3 decoder and an
 * audio output that plays at the sample rate): ExoPlayer itself loads, extracts, decodes and
 * renders the stand-in server's audio, and its state and position follow from that input.
 */

/** An MP3 decoder: each frame becomes as many (silent) 16-bit samples as its header says. */
fun installMp3Decoder() {
    val name = "host.audio.mpeg"
    ShadowMediaCodecList.addCodec(
        MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(false)
                .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, "audio/mpeg") }).build()
        ).build()
    )
    ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(64_000, 64_000) { input, output ->
        if (input.remaining() >= 4) { // else: end of stream
            val header = input.duplicate().order(ByteOrder.BIG_ENDIAN).int
            val channels = if (header ushr 6 and 3 == 3) 1 else 2
            output.put(ByteArray(MpegAudioUtil.parseMpegAudioFrameSampleCount(header).coerceAtLeast(0) * channels * 2))
        }
    })
    MediaCodecUtil.clearDecoderInfoCache() // ExoPlayer keeps what an earlier test's codec list said
}

/** An AudioTrack that plays what it was given at its sample rate, as the clock moves. */
@Implements(AudioTrack::class)
class ShadowPlayingAudioTrack : ShadowAudioTrack() {
    @RealObject private lateinit var track: AudioTrack
    private var written = 0L // frames taken
    private var played = 0L // frames played until `since`
    private var since = -1L // while playing: the clock at `played`

    private fun head(): Long {
        if (since < 0) return played
        val now = SystemClock.uptimeMillis()
        val head = played + (now - since) * track.sampleRate / 1000
        if (head < written) return head
        played = written // ran dry: waits for more
        since = now
        return played
    }

    @Implementation override fun getPlaybackHeadPosition() = head().toInt()
    @Implementation protected fun native_start() { played = head(); since = SystemClock.uptimeMillis() }
    @Implementation protected fun native_pause() { played = head(); since = -1 }
    @Implementation override fun flush() { played = head(); written = played; super.flush() }

    /** Takes no more than the free part of the buffer, as a non-blocking write does. */
    private fun take(bytes: Int): Int {
        val frame = track.channelCount * 2
        val free = (track.bufferSizeInFrames - (written - head())).coerceAtLeast(0) * frame
        val n = minOf(bytes.toLong(), free).toInt() / frame * frame
        written += n / frame
        return n
    }
    @Implementation override fun native_write_byte(data: ByteArray, offset: Int, size: Int, format: Int, blocking: Boolean) =
        super.native_write_byte(data, offset, take(size), format, blocking)
    @Implementation override fun native_write_native_bytes(data: ByteBuffer, position: Int, size: Int, format: Int, blocking: Boolean) =
        super.native_write_native_bytes(data, position, take(size), format, blocking)
}

/**
 * Lets [ms] of time pass as on a device: the Android clock (ExoPlayer's, the main looper's) and
 * Compose's clock move with the real time, which the stand-in server's live stream follows.
 */
fun ComposeTestRule.pass(ms: Long) {
    val end = System.nanoTime() / 1_000_000 + ms
    var last = System.nanoTime() / 1_000_000
    while (last < end) {
        Thread.sleep(10)
        val step = System.nanoTime() / 1_000_000 - last
        last += step
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
        mainClock.advanceTimeBy(step)
    }
}

/** Lets time pass until [done] holds, failing after [ms]. */
fun ComposeTestRule.passUntil(ms: Long = 15_000, done: () -> Boolean) {
    val end = System.nanoTime() / 1_000_000 + ms
    while (!done()) {
        check(System.nanoTime() / 1_000_000 < end) { "not reached in $ms ms" }
        pass(50)
    }
}

/*
 * Plays real MP3 audio in ExoPlayer through a host-side decoder and an AudioTrack whose play head
 * follows the clock, then judges playing or paused by how far the media position moves while time
 * passes. Every test first calls start, which installs the decoder, opens the app and waits until
 * the live radio plays. The app is then driven through the mini player, the expanded bottom sheet,
 * the notification's actions and the media session. It is also driven by system events such as
 * calls, headset unplugs and audio focus changes. pm and exo are getters, so they read the player
 * of the activity that start set.
 */
package com.brivotor.vavradyo

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.media.session.MediaSession
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import com.brivotor.vavradyo.ui.composable.playbackSpeedDialogState
import com.brivotor.vavradyo.ui.player.playerViewState
import com.google.android.exoplayer2.Timeline
import java.net.URL
import kotlinx.coroutines.test.StandardTestDispatcher
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** The Compose app's player (issue 6), driven as a user does against the stand-in server's audio. */
@OptIn(ExperimentalMaterialApi::class, ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayingAudioTrack::class])
class PlayerTest {
    /**
     * The lower order makes this the outer rule, in place before the compose rule starts and after
     * it ends.
     */
    @get:Rule(order = 0)
    val dispatcher = composeDispatcherRule

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule(StandardTestDispatcher()) // effects on the main thread, as on a device

    /**
     * The Robolectric application, whose shadowed notification, Wi-Fi, telephony and audio
     * services the tests read and drive.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    /**
     * These are getters, not stored values, so each read goes through the current activity.
     */
    private val pm get() = activity.playerManager
    private val exo get() = pm.exoPlayer
    /**
     * The title the mini player and the foreground notification show for the live radio.
     */
    private val radio = "Vav Radyo - Kur'an'ın Sesi"

    @After
    fun stop() = stopApp()

    /** Starts the app: the live radio starts by itself once the config has come. */
    private fun start() {
        // Installed before startup, so the codec list holds the MP3 decoder when ExoPlayer looks
        // one up.
        installMp3Decoder()
        activity = compose.startToHome() // the loading overlay waited out
        // passUntil moves the looper and Compose clocks with real time, so the player buffers and
        // starts as on a device; it fails after 15 seconds.
        compose.passUntil { exo.isPlaying }
    }

    /** How far playback moved (in the media) while [ms] passed. */
    private fun played(ms: Long = 1000): Long {
        // Adds the window's offset within its first period to the position in the window, so a
        // live window that moves along its period still gives positions on one time base.
        fun at() = exo.currentPosition + exo.currentTimeline.getWindow(exo.currentMediaItemIndex, Timeline.Window()).positionInFirstPeriodMs
        val from = at()
        compose.pass(ms)
        return at() - from
    }
    /**
     * After 300 ms for a state change to take hold, one second must advance the media by 500 to
     * 1600 ms while isPlaying; normal speed gives about 1000.
     */
    private fun assertPlays() = compose.pass(300).let { played() }.let { assertTrue("playing ${exo.isPlaying}, moved $it", exo.isPlaying && it in 500..1600) }
    /**
     * Paused means isPlaying is false and the position drifts by at most 50 ms either way over one
     * second.
     */
    private fun assertPaused() = compose.pass(300).let { played() }.let { assertTrue("playing ${exo.isPlaying}, moved $it", !exo.isPlaying && it in -50..50) }

    /**
     * shown matches substrings anywhere in the tree, even off screen, while displayed needs one
     * exact match that is on screen.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    private fun displayed(text: String) = runCatching { compose.onNodeWithText(text).assertIsDisplayed() }.isSuccess
    private val miniPlayer = hasAnyChild(hasContentDescription("play_pause")) and hasClickAction()
    private fun miniPlayer() = compose.onNode(miniPlayer)
    private fun miniShows(text: String) = compose.onAllNodes(miniPlayer and hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    /**
     * The mini controls sit under a clickable ancestor, the mini player, and the large ones have
     * none; this tells apart the two copies of each icon.
     */
    private fun mini(desc: String) = compose.onNode(hasContentDescription(desc) and hasAnyAncestor(hasClickAction()))
    private fun large(desc: String) = compose.onNode(hasContentDescription(desc) and !hasAnyAncestor(hasClickAction()))
    /**
     * Waits until the sheet rests at the value, then 300 ms more for the effects of its animation.
     */
    private fun sheet(value: BottomSheetValue) = compose.passUntil { playerViewState.currentValue == value }.also { compose.pass(300) }

    /** Taps episode [i] of the home page's "Hayat ve İman" row; the row is its playlist. */
    private fun playEpisode(i: Int, title: String) {
        // Scrolling to the row's neighbour brings the episode row fully into view, so its items
        // are composed.
        compose.onNodeWithText("Yayın Akışı").performScrollTo() // the row above it in full view
        // Episodes are the clickable nodes whose parent has a sibling titled Hayat ve İman,
        // searched in the unmerged tree; index i picks one of them.
        compose.onAllNodes(hasClickAction() and hasParent(hasAnySibling(hasText("Hayat ve İman"))), useUnmergedTree = true)[i]
            .performScrollTo().performClick()
        // Waits until the new episode plays, checked by its subtitle, not just until playback goes
        // on.
        compose.passUntil { exo.isPlaying && pm.currentMedia.subTitle == title }
    }

    /**
     * single fails unless exactly one notification is posted.
     */
    private fun notification() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
    private fun notificationText() = notification().extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    @Test
    fun radioStartsWithTheConfigAndShowsWhatIsPlaying() {
        // Timer threads that already exist are set aside, so only those this run starts are
        // checked for ending.
        val earlier = timers()
        start()
        // the stream and image the config names
        assertEquals("https://stream.radio.example/radio/playlist.m3u8", exo.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals("https://img.radio.example/radyo/8550.png", pm.currentMedia.image)
        assertPlays()
        // now playing: the station's "singer - song" from the track-metadata service
        fun nowPlaying() = JSONObject(URL("https://i.radio.example/rt/broadcast/tracklist.json").readText())
            .getJSONObject("TrackList").getJSONObject("8550").let { it.getString("Singer") + " - " + it.getString("Song") }
        val before = nowPlaying()
        assertTrue(miniShows(radio))
        // The song can change between the read and the poll, so either the earlier title or the
        // current one is accepted.
        compose.passUntil { miniShows(before) || miniShows(nowPlaying()) }
        // the now-playing poll and the prayer countdown end with their view models
        val started = timers() - earlier
        assertTrue(started.isNotEmpty())
        stopApp()
        // Each Timer thread this run started must have died within 3 seconds of stopping the app.
        compose.passUntil(3000) { started.none { it.isAlive } }
    }

    private fun timers() = Thread.getAllStackTraces().keys.filter { it.name.startsWith("Timer-") }.toSet()

    /**
     * The live button expands the sheet and resumes the radio, and next and previous leave the
     * radio playing. After collapsing, the logo scrolls the home page back to its top.
     */
    @Test
    fun listenLiveExpandsThePlayerAndPlaysTheRadio() {
        start()
        // Pausing first shows that the live button itself restarts playback.
        mini("play_pause").performClick()
        assertPaused()
        compose.onNodeWithContentDescription("listen_live_radio").performClick()
        sheet(BottomSheetValue.Expanded)
        assertPlays()
        // the radio has no next or previous
        large("next").performClick()
        large("previous").performClick()
        compose.pass(300)
        assertTrue(pm.currentMedia.isRadio() && exo.isPlaying)
        // the logo takes the home page back to its top
        large("collapse").performClick()
        sheet(BottomSheetValue.Collapsed)
        // Scrolling down to Duyurular pushes the top news item off screen, so its return shows
        // that the logo scrolled the page.
        compose.onNodeWithText("Duyurular").performScrollTo()
        assertFalse(displayed("Ramazan yayın akışı açıklandı"))
        compose.onNodeWithContentDescription("logo").performClick()
        compose.passUntil { displayed("Ramazan yayın akışı açıklandı") }
    }

    /**
     * Next and previous step through the row's episodes from the mini player and wrap at both
     * ends.
     */
    @Test
    fun podcastPlaylistStepsBothWaysAndWrapsAround() {
        start()
        playEpisode(0, "1. Bölüm: Niyet")
        assertPlays()
        assertTrue(miniShows("1. Bölüm: Niyet"))
        mini("next").performClick()
        compose.passUntil { exo.isPlaying && miniShows("2. Bölüm: Sabır") }
        mini("previous").performClick()
        compose.passUntil { exo.isPlaying && miniShows("1. Bölüm: Niyet") }
        mini("previous").performClick() // before the first: the last loaded episode
        compose.passUntil { exo.isPlaying && miniShows("6. Bölüm: Komşuluk") }
        mini("next").performClick() // after the last: the first
        compose.passUntil { exo.isPlaying && miniShows("1. Bölüm: Niyet") }
    }

    /**
     * A slider jump to 5 s is followed, then share and collapse are checked.
     */
    @Test
    fun fullPlayerSeeksSharesAndCollapses() {
        start()
        playEpisode(3, "4. Bölüm: Tevekkül")
        miniPlayer().performClick()
        sheet(BottomSheetValue.Expanded)
        // The slider is the one node with a SetProgress action; its value is in milliseconds, so
        // 5000f seeks to 5 s.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(5000f) }
        compose.pass(200)
        // The range allows for up to 700 ms of play after the seek during the 200 ms pass.
        assertTrue("at ${exo.currentPosition}", exo.currentPosition in 5000..5700)
        compose.passUntil { shown("00:05") } // elapsed
        // The share button next to collapse is the one in the expanded player.
        val share = startedBy { compose.onNode(hasContentDescription("share") and hasAnySibling(hasContentDescription("collapse"))).performClick() }!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://www.radio.example/podcast/podcast/101?bolum=1014", share.getStringExtra(Intent.EXTRA_TEXT))
        large("collapse").performClick()
        sheet(BottomSheetValue.Collapsed)
    }

    /**
     * Choosing 1.5x in the speed sheet must change the label and ExoPlayer's own playback speed.
     */
    @Test
    fun speedSheetSetsThePlayersSpeed() {
        start()
        playEpisode(3, "4. Bölüm: Tevekkül")
        miniPlayer().performClick()
        sheet(BottomSheetValue.Expanded)
        large("play_pause").performClick() // paused while choosing: the episode is short
        compose.onNode(hasText("1x") and !hasAnyAncestor(hasAnyChild(hasText("Ses Hızı")))).performClick() // the label, not the option
        compose.passUntil { playbackSpeedDialogState.isVisible }
        compose.onNodeWithText("1.5x").performClick()
        compose.passUntil { !playbackSpeedDialogState.isVisible }
        assertTrue(shown("1.5x"))
        large("play_pause").performClick()
        compose.passUntil { exo.isPlaying }
        // Speed is read from the player, not from the label, so the choice is known to have
        // reached ExoPlayer.
        assertEquals(1.5f, exo.playbackParameters.speed)
    }

    /**
     * While the radio plays, the service holds one Wi-Fi lock and runs in the foreground with
     * notification 444 on CHANNEL_2. A ringing call pauses playback, and going idle resumes it
     * only if the call did the pausing.
     */
    @Test
    fun serviceHoldsTheWifiLockGoesForegroundAndPausesForACall() {
        // Granted before start, so the app is allowed to read the call state.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        start()
        assertEquals(1, shadowOf(app.getSystemService(WifiManager::class.java)).activeLockCount)
        val service = shadowOf(activity.playerServiceManager.service!!)
        assertEquals(444, service.lastForegroundNotificationId)
        assertEquals("CHANNEL_2", service.lastForegroundNotification.channelId)
        assertEquals(radio, service.lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))
        val phone = shadowOf(app.getSystemService(TelephonyManager::class.java))
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234")
        assertPaused()
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, "5551234")
        assertPlays()
        // playback the user paused stays paused after a call
        mini("play_pause").performClick()
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234")
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, "5551234")
        assertPaused()
        // once the service has ended, calls no longer reach the player through it
        mini("play_pause").performClick()
        // Calling onDestroy directly ends the service while the player keeps playing, so the later
        // ring must leave the radio playing.
        activity.playerServiceManager.service!!.onDestroy()
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234")
        assertPlays()
    }

    /**
     * The notification shows the episode title with Geri, Oynat and İleri actions, and those
     * actions step and toggle the player. A seek sent through the media session moves the
     * position.
     */
    @Test
    fun notificationShowsTheItemAndItsActionsDriveThePlayer() {
        start()
        playEpisode(0, "1. Bölüm: Niyet")
        // Sends the PendingIntent of the action with this title, as a tap in the notification
        // shade does.
        fun action(title: String) = notification().actions.single { it.title == title }.actionIntent.send()
        assertEquals("1. Bölüm: Niyet", notificationText())
        assertEquals(listOf("Geri", "Oynat", "İleri"), notification().actions.map { it.title })
        // Exactly one action shows in the compact view, and it is play/pause.
        val compact = notification().extras.getIntArray(Notification.EXTRA_COMPACT_ACTIONS)!!.single()
        assertEquals("Oynat", notification().actions[compact].title)
        action("İleri")
        compose.passUntil { exo.isPlaying && notificationText() == "2. Bölüm: Sabır" }
        action("Geri")
        compose.passUntil { exo.isPlaying && notificationText() == "1. Bölüm: Niyet" }
        action("Oynat")
        assertPaused()
        // A paused notification is no longer ongoing, so it can be swiped away.
        assertFalse(notification().flags and Notification.FLAG_ONGOING_EVENT != 0)
        action("Oynat")
        compose.passUntil { exo.isPlaying }
        // seeking from the media session, as the system's media controls do
        val session = activity.playerServiceManager.service!!.notificationManager.mediaSession!!.mediaSession as MediaSession
        assertEquals(session.sessionToken, notification().extras.getParcelable<MediaSession.Token>(Notification.EXTRA_MEDIA_SESSION))
        // mCbStub is the session's binder callback; calling onSeekTo on it acts like a system
        // controller asking for 4000 ms.
        val stub = ReflectionHelpers.getField<Any>(session, "mCbStub")
        stub.javaClass.getMethod("onSeekTo", String::class.java, Int::class.java, Int::class.java, Long::class.java)
            .invoke(stub, "com.android.systemui", 0, 1000, 4000L)
        compose.pass(200)
        assertTrue("at ${exo.currentPosition}", exo.currentPosition in 4000..4700)
    }

    /**
     * An unplug (state 0) pauses playback, and plugging back in (state 1) does not resume it.
     */
    @Test
    fun unpluggingTheHeadsetPauses() {
        start()
        app.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0))
        assertPaused()
        app.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1))
        assertPaused()
    }

    /**
     * A transient loss pauses and a gain resumes. A full loss pauses, and once the next focus
     * request fails, play leaves the player paused.
     */
    @Test
    fun audioFocusLossPausesItsReturnResumesAndARefusalLeavesPaused() {
        start()
        val audio = shadowOf(app.getSystemService(AudioManager::class.java))
        mini("play_pause").performClick()
        // Pausing and then playing makes the app request focus, so lastAudioFocusRequest holds its
        // listener.
        mini("play_pause").performClick() // play asks for focus
        assertPlays()
        val focus = audio.lastAudioFocusRequest.listener
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertPaused()
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertPlays()
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS) // another app took it
        assertPaused()
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED) // e.g. during a call
        mini("play_pause").performClick()
        assertPaused()
        // pm's own flag must agree with ExoPlayer's, so the UI does not show playing.
        assertFalse(pm.isPlaying)
    }
}

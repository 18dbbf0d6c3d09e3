/*
 * Launches the main screen through RadioHost and checks the live radio from end to end: the main
 * station and its now-playing subtitle, play, pause, next and previous, the volume bar and keys, a
 * stream that fails to open, and the playback notification with its actions. The player in
 * RadioPlayerManager.mPlayer and RadioHost.service are static, so each test starts with its own
 * launch and ends with RadioHost.close(). Results that come from other threads are polled with
 * await and a time limit, and step() runs after actions whose effects are queued. The small
 * helpers read player, drawable and notification state through Robolectric shadows.
 */
package com.brivotor.turkuvazradyolar;

import static com.brivotor.turkuvazradyolar.RadioHost.await;
import static com.brivotor.turkuvazradyolar.RadioHost.get;
import static com.brivotor.turkuvazradyolar.RadioHost.step;
import static com.brivotor.turkuvazradyolar.RadioHost.tap;
import static com.brivotor.turkuvazradyolar.RadioHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivotor.turkuvazradyolar.service.RadioPlayerManager;
import com.brivotor.turkuvazradyolar.ui.ActivityMain;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.Set;
import java.util.stream.Collectors;

/** The earlier version's start, live radio and its notification, driven from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LiveRadioTest {
    /**
     * Base address of the now-playing endpoints; nowPlayingFollowsServer appends "Flag-8550.js"
     * and "json-8550.json" to it.
     */
    private static final String TRACK = "http://i.radio.example/rt/broadcast/track";

    /**
     * Runs after every test, pass or fail, so the static player and service fields read below
     * start empty in the next test.
     */
    @After
    public void close() throws Exception {
        RadioHost.close();
    }

    /** The stream the player plays, or null when none plays. */
    static String playing() {
        // A paused player counts as not playing. The data source is returned as text so it can be
        // compared with stream().
        MediaPlayer p = RadioPlayerManager.mPlayer;
        return p != null && p.isPlaying() ? shadowOf(p).getDataSource().toString() : null;
    }

    /**
     * Puts a station's streamURL through the same DataSource conversion the player shadow uses, so
     * an equal result means the player opened that station's stream.
     */
    static String stream(JSONObject station) throws Exception {
        return DataSource.toDataSource(station.getString("streamURL")).toString();
    }

    /**
     * Returns the resource id the button's drawable was built from, so tests compare it with
     * R.drawable.play_big_button or pause_big_button instead of comparing bitmaps.
     */
    static int icon(ActivityMain a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns notification id 1 as posted through the notification manager shadow, or null once it
     * has been cancelled.
     */
    static Notification notification() {
        return shadowOf(RadioHost.notifications()).getNotification(1);
    }

    @Test
    public void startShowsMainStationFromServer() throws Exception {
        // The title appears at once, but the subtitle waits up to 10 s for the server's "SI" field
        // for that station's port. Nothing plays until the play button is tapped.
        ActivityMain a = RadioHost.launch();
        JSONObject vav = RadioHost.stations().getJSONObject(0); // the main station
        assertEquals(vav.getString("name"), text(a, R.id.textViewStationTitle));
        String port = vav.getString("port");
        await(() -> text(a, R.id.textViewStationSubTitle).equals(RadioHost.nowPlaying(port).optString("SI")), 10000);
        assertNull(playing());

        // leaving the live tab ends the timer that refreshes its subtitle
        Set<Thread> timers = timers();
        tap(a.findViewById(R.id.navigation_dashboard));
        await(() -> !timers().containsAll(timers), 5000);
    }

    static Set<Thread> timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    @Test
    public void playPausePreviousNext() throws Exception {
        ActivityMain a = RadioHost.launch();
        JSONArray st = RadioHost.stations();
        // Starting is asynchronous, so the test waits up to 5 s. Pausing is checked right after
        // the tap, with no wait.
        tap(a.findViewById(R.id.imageButtonPlayWithPause));
        await(() -> playing() != null, 5000);
        assertEquals(stream(st.getJSONObject(0)), playing());
        assertEquals(R.drawable.pause_big_button, icon(a, R.id.imageButtonPlayWithPause));

        tap(a.findViewById(R.id.imageButtonPlayWithPause));
        assertNull(playing());
        assertEquals(R.drawable.play_big_button, icon(a, R.id.imageButtonPlayWithPause));

        // Next moves from station 0 to station 1 and starts it although playback was paused, and
        // the notification title follows the new station.
        tap(a.findViewById(R.id.imageButtonIleri));
        await(() -> playing() != null, 5000);
        assertEquals(st.getJSONObject(1).getString("name"), text(a, R.id.textViewStationTitle));
        assertEquals(stream(st.getJSONObject(1)), playing());
        assertEquals(st.getJSONObject(1).getString("name"), notification().extras.getString(Notification.EXTRA_TITLE));

        // The test keeps station 1's stream because playing() != null is already true. The wait
        // has to see the data source change back to station 0.
        String second = playing();
        tap(a.findViewById(R.id.imageButtonGeri));
        await(() -> playing() != null && !playing().equals(second), 5000);
        assertEquals(st.getJSONObject(0).getString("name"), text(a, R.id.textViewStationTitle));
        assertEquals(stream(st.getJSONObject(0)), playing());
    }

    /** Volume bar and keys set the music volume; other keys, Back among them, reach the screen. */
    @Test
    public void volumeBarAndKeys() throws Exception {
        ActivityMain a = RadioHost.launch();
        AudioManager audio = a.getSystemService(AudioManager.class);
        SeekBar bar = a.findViewById(R.id.seekBar);
        // Moving the bar sets the music stream volume to its progress, here 5.
        bar.setProgress(5);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Both events of the pair must be consumed, yet together they raise the volume by only one
        // step, from 5 to 6.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP})
            assertTrue(a.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Two key-ups with no key-down still lower the volume by one step each, from 6 to 4, and
        // the bar follows to 4.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(4, bar.getProgress());

        // Back is not taken by the volume handling. It reaches the activity and finishes it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    /** A stream that can't be opened: the screen says so and playback stops with its notification. */
    @Test
    public void streamErrorShownAndPlaybackStops() throws Exception {
        ActivityMain a = RadioHost.launch();
        // Station 1's stream is made to throw IOException("404") when opened, so the next tap
        // fails while preparing.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RadioHost.stations().getJSONObject(1).getString("streamURL")),
                new IOException("404"));
        tap(a.findViewById(R.id.imageButtonIleri));
        step();
        TextView bar = a.findViewById(com.google.android.material.R.id.snackbar_text);
        // The snackbar shows the exception message in parentheses. The button returns to play, and
        // the service and notification are both gone.
        assertEquals("Yayın açılamadı (404)", bar.getText().toString());
        assertEquals(R.drawable.play_big_button, icon(a, R.id.imageButtonPlayWithPause));
        assertNull(RadioHost.service);
        assertNull(notification());
    }

    /** The subtitle follows the server's now-playing when the track changes, with no user action. */
    @Test
    public void nowPlayingFollowsServer() throws Exception {
        ActivityMain a = RadioHost.launch();
        String flag = TRACK + "Flag-8550.js", json = TRACK + "json-8550.json";
        // The server's next track change after now, to the second, found through its clock knob.
        long lo = System.currentTimeMillis(), hi = lo;
        String q = at(lo, flag);
        while (at(hi += 60_000, flag).equals(q)) lo = hi;
        // Bisection narrows that span to at most 1 s. A 60 000 ms gap needs six halvings: 30 000,
        // 15 000, 7 500, 3 750, 1 875, then 937.
        while (hi - lo > 1000) { long mid = (lo + hi) / 2; if (at(mid, flag).equals(q)) lo = mid; else hi = mid; }
        // The "after" subtitle is read 1 s past the change and "before" 12 s ahead of it. "Before"
        // is read last, so the server's clock is left at hi - 12000 and runs on from there.
        String after = new JSONObject(at(hi + 1000, json)).getString("SI");
        String before = new JSONObject(at(hi - 12000, json)).getString("SI");
        assertNotEquals(before, after);
        // The app must show "before" within 11.5 s. It must then show "after" within the next 12
        // s, as the server's clock passes the change at hi.
        await(() -> text(a, R.id.textViewStationSubTitle).equals(before), 11500);
        await(() -> text(a, R.id.textViewStationSubTitle).equals(after), 12000);
    }

    /** The server's answer at a time of its clock, which then runs on from there. */
    static String at(long time, String url) throws Exception {
        get("http://127.0.0.1/_standin/set?now=" + time);
        // Each call moves the server's clock, so the order of calls decides where the clock is
        // left for the app's next request.
        return get(url);
    }

    @Test
    public void notificationShowsStationAndControlsPlayback() throws Exception {
        ActivityMain a = RadioHost.launch();
        tap(a.findViewById(R.id.imageButtonPlayWithPause));
        await(() -> playing() != null, 5000);
        Notification n = notification();
        assertEquals(text(a, R.id.textViewStationTitle), n.extras.getString(Notification.EXTRA_TITLE));
        // While playing, the first action offers pause. Its intent, the content intent and the
        // delete intent must all be immutable.
        assertEquals(a.getString(R.string.pause), n.actions[0].title);
        // Android 12+ refuses to build a PendingIntent that says neither immutable nor mutable.
        assertTrue(n.contentIntent.isImmutable() && n.deleteIntent.isImmutable() && n.actions[0].actionIntent.isImmutable());

        // The pause action goes through the service. After step() the player has stopped, and both
        // the action title and the screen icon have flipped to play.
        n.actions[0].actionIntent.send();
        step();
        assertNull(playing());
        assertEquals(a.getString(R.string.play), notification().actions[0].title);
        assertEquals(R.drawable.play_big_button, icon(a, R.id.imageButtonPlayWithPause));

        notification().actions[0].actionIntent.send();
        await(() -> playing() != null, 5000);
        assertEquals(a.getString(R.string.pause), notification().actions[0].title);

        // Headphones unplugged.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // The audio-becoming-noisy broadcast pauses playback and clears FLAG_ONGOING_EVENT, so the
        // notification can then be swiped away.
        step();
        assertNull(playing());
        assertEquals(0, notification().flags & Notification.FLAG_ONGOING_EVENT);

        // Swiped away.
        notification().deleteIntent.send();
        // The delete intent releases the player, removes the notification and stops the service.
        step();
        assertNull(RadioPlayerManager.mPlayer);
        assertNull(notification());
        assertNull(RadioHost.service);
    }
}

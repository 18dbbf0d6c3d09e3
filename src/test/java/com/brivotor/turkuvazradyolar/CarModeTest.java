/*
 * Robolectric test that drives the app through the RadioHost helpers. It starts the main station,
 * taps the car button and checks the detail activity that opens against the server's now-playing
 * data and the play/pause toggle. JUnit runs RadioHost.close after each test, even a failing one.
 */
package com.brivotor.turkuvazradyolar;

import static com.brivotor.turkuvazradyolar.LiveRadioTest.playing;
import static com.brivotor.turkuvazradyolar.RadioHost.await;
import static com.brivotor.turkuvazradyolar.RadioHost.tap;
import static com.brivotor.turkuvazradyolar.RadioHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brivotor.turkuvazradyolar.ui.ActivityMain;
import com.brivotor.turkuvazradyolar.ui.ActivityRadioDetail;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Car mode, opened from the header's car button while the main station plays. */
@RunWith(RobolectricTestRunner.class)
public class CarModeTest {
    @After
    public void close() throws Exception {
        RadioHost.close();
    }

    @Test
    public void carModeShowsNowPlayingAndControlsPlayback() throws Exception {
        ActivityMain a = RadioHost.launch();
        View car = a.findViewById(R.id.imageAracModu); // the header's
        // Disabled before anything plays, so playback is started before the button is tapped.
        assertFalse(car.isEnabled());
        tap(a.findViewById(R.id.imageButtonPlayWithPause));
        await(() -> playing() != null, 5000);
        tap(car);
        // Robolectric does not launch the next activity by itself. It records the tap's intent,
        // and RadioHost.start brings up the detail screen from that intent.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityRadioDetail.class.getName(), i.getComponent().getClassName());
        ActivityRadioDetail d = RadioHost.start(ActivityRadioDetail.class, i);

        // Singer and song from the server, in large controls without previous/next.
        await(() -> {
            // nowPlaying is fetched again on each poll, so a song change during the wait of up to
            // 10 s does not fail the check.
            JSONObject now = RadioHost.nowPlaying("8550");
            return text(d, R.id.textViewStationTitle).equals(now.optString("SI"))
                    && text(d, R.id.textViewStationSubTitle).equals(now.optString("SO"));
        }, 10000);
        assertFalse(d.findViewById(R.id.imageButtonIleri).isShown());
        assertFalse(d.findViewById(R.id.imageButtonGeri).isShown());

        // The first tap stops playback at once, so playing() is null straight after it. The second
        // tap must restart playback within 5 s.
        tap(d.findViewById(R.id.imageButtonPlayWithPause));
        assertNull(playing());
        tap(d.findViewById(R.id.imageButtonPlayWithPause));
        await(() -> playing() != null, 5000);

        tap(d.findViewById(R.id.relativeButtonAracModuClose));
        assertTrue(d.isFinishing());
    }
}

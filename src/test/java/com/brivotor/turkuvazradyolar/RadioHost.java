package com.brivotor.turkuvazradyolar;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivotor.turkuvazradyolar.service.RadioPlayerService;
import com.brivotor.turkuvazradyolar.ui.ActivityMain;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the earlier version's live radio that Robolectric leaves out: the
 * manifest's Picasso provider created at start, the server's streams made known to MediaPlayer,
 * the player service run when the app starts or stops it, and activities it starts brought up.
 */
final class RadioHost {
    private RadioHost() {}

    static final List<ActivityController<?>> activities = new ArrayList<>();
    static ServiceController<RadioPlayerService> service;

    /** The stations the server gives (config/124), in its order. */
    static JSONArray stations() throws Exception {
        return new JSONObject(get("https://api.media-group.example/config/124")).getJSONArray("data");
    }

    /** What the server says the station on the port plays now: singer SI, song SO. */
    static JSONObject nowPlaying(String port) {
        try {
            return new JSONObject(get("http://i.radio.example/rt/broadcast/trackjson-" + port + ".json"));
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    /** ActivityMain from the launcher, once the live tab shows a station. */
    static ActivityMain launch() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        JSONArray st = stations();
        for (int i = 0; i < st.length(); i++)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(st.getJSONObject(i).getString("streamURL")),
                    new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        ActivityMain a = start(ActivityMain.class, null);
        await(() -> text(a, R.id.textViewStationTitle).length() > 0, 15000);
        return a;
    }

    /** Brings up the activity an intent names, as Android does for startActivity. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        activities.add(c);
        return c.get();
    }

    /** Lets the main looper and the network run, and starts or stops the player service as asked. */
    static void step() {
        Host.settle(50);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStoppedService() != null)
            if (service != null) { service.destroy(); service = null; }
        for (Intent i; (i = app.getNextStartedService()) != null; ) {
            if (service == null) service = Robolectric.buildService(RadioPlayerService.class, i).create();
            service.withIntent(i).startCommand(0, 1);
        }
    }

    static void await(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        do { step(); if (done.getAsBoolean()) return; } while (System.currentTimeMillis() < end);
        fail("not reached in " + millis + " ms");
    }

    /** A user's tap: only on a view that shows and takes taps. */
    static void tap(View v) {
        assertTrue("shown and enabled", v.isShown() && v.isEnabled());
        v.performClick();
        step();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    /** Ends what a test brought up; the stand-in server's clock back to real time. */
    static void close() throws Exception {
        if (service != null) service.destroy();
        service = null;
        for (ActivityController<?> c : activities) c.pause().stop().destroy();
        activities.clear();
        get("http://127.0.0.1/_standin/set?now=");
    }
}

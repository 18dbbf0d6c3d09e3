package com.brivotor.turkuvazradyolar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brivotor.turkuvazradyolar.model.Station;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part Robolectric leaves out for the earlier version's screens: the manifest's Picasso
 * provider, the services and activities the program starts, the stand-in's audio (played by
 * Robolectric's MediaPlayer as long as the stand-in's media.txt says), and a user's taps.
 */
public final class ScreenHost {
    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();

    private ScreenHost() {}

    /** Creates the manifest's Picasso provider, as Android does before the Application starts. */
    public static void providers() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.brivotor.vavradyo.com.squareup.picasso");
    }

    /** Stops, then starts, the services the program asked for since the last call. */
    @SuppressWarnings("unchecked")
    public static void runServices() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent i; (i = app.getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> c = running.remove(i.getComponent().getClassName());
            if (c != null) c.destroy();
        }
        for (Intent i; (i = app.getNextStartedService()) != null; ) {
            List<Station> stations = new ArrayList<>(RadioApplication.sDatabase.getStations());
            stations.add(RadioApplication.sDatabase.selectedStation);
            for (String[] f : Files.readAllLines(Paths.get("stubs/server/data/media.txt")).stream().map(l -> l.split(" ")).toList())
                for (Station s : stations)
                    if (s != null && s.streamURL != null && s.streamURL.matches(".*/media/" + f[0] + "\\.(mp3|wav)"))
                        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(s.streamURL), new ShadowMediaPlayer.MediaInfo(Integer.parseInt(f[1]) * 1000, 200));
            ServiceController<? extends Service> c = running.get(i.getComponent().getClassName());
            if (c == null) running.put(i.getComponent().getClassName(),
                    c = Robolectric.buildService((Class<? extends Service>) Class.forName(i.getComponent().getClassName()), i).create());
            c.withIntent(i).startCommand(0, 1);
        }
    }

    /** Destroys the services still running (after each test). */
    public static void stopAll() {
        running.values().forEach(ServiceController::destroy);
        running.clear();
    }

    /** Lets the given time pass on the main looper's clock, which the player's position follows. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity the program asked for last, which must be of the given class. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup();
    }

    /** The shown view whose text is the given one, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Lets the program run until the condition holds (at most 8 s), the looper's clock with it. */
    public static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Host.settle(100);
            advance(100);
        }
    }

    /** Waits until the text shows and returns its view. */
    public static View see(View root, String text) {
        waitFor(() -> find(root, text) != null);
        View v = find(root, text);
        if (v == null) throw new AssertionError("not on screen: " + text + "\n" + Host.screen(root));
        return v;
    }

    /** Taps what shows the text: the nearest view that takes clicks, or the list row. */
    public static void tap(View root, String text) {
        View v = see(root, text);
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.isClickable()) v.performClick();
        else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int p = list.getPositionForView(v);
            list.performItemClick(v, p, list.getItemIdAtPosition(p));
        }
        Host.settle(100);
    }

    /** Runs the step with every connection refused, as with no network, then gives the network back. */
    public static void offline(Runnable step) {
        ProxySelector given = ProxySelector.getDefault();
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 1)));
        try {
            step.run();
        } finally {
            ProxySelector.setDefault(given);
        }
    }

    /** The stand-in's JSON answer for the URL (its hosts are mapped for the test JVM). */
    public static JSONObject get(String url) throws Exception {
        URLConnection c = new java.net.URL(url).openConnection();
        c.setRequestProperty("Accept", "application/json");
        return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
    }
}

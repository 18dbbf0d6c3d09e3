/*
 * Opens the main screen, waits for the station name, then switches to the More tab on the
 * navigation_notifications item. Each test taps a row by its text on the kept root view, takes the
 * activity that tap started with open(), and compares what it shows with JSON fetched from the
 * same server addresses through get(). The offline test runs its taps inside offline() and expects
 * a toast for each page that has nothing to show. The store test adds a package to the package
 * manager shadow to switch between the store page and the installed app.
 */
package com.brivotor.turkuvazradyolar;

import static com.brivotor.turkuvazradyolar.ScreenHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brivotor.turkuvazradyolar.ui.ActivityAbout;
import com.brivotor.turkuvazradyolar.ui.ActivityCanliYayinApp;
import com.brivotor.turkuvazradyolar.ui.ActivityFrekanslar;
import com.brivotor.turkuvazradyolar.ui.ActivityMain;
import com.brivotor.turkuvazradyolar.ui.ActivityWebView;
import com.brivotor.turkuvazradyolar.ui.ActivityYayinAkisi;
import com.renterix.sdk.VeriPolitikasiActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The More tab's rows and the pages they open, with the server's content. */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {
    /**
     * Decor view of the main activity. Every row is tapped through it, even after other pages have
     * opened, because those pages are separate activities.
     */
    private View root;

    @Before
    public void openMore() {
        providers();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        root = main.getWindow().getDecorView();
        // The station name on screen marks the live tab as loaded before the tab switch.
        see(root, "Vav Radyo");
        main.findViewById(R.id.navigation_notifications).performClick();
    }

    @Test
    public void everyRowOpensItsPage() throws Exception {
        // The "data" object from the config supplies the frequencies URL and the privacy row's
        // title and URL used below.
        JSONObject config = get("https://api.radio.example/config/125").getJSONObject("data");

        tap(root, "YAYIN AKIŞI");
        Activity schedule = open(ActivityYayinAkisi.class).get();
        View page = schedule.getWindow().getDecorView();
        // The first schedule entry for the selected station's radioId is what the page must show,
        // with its time written as "start - end".
        JSONObject now = get("http://mobileapi.radio.example/RadyoBrivotor/Schedules?take=50&radioId="
                + RadioApplication.sDatabase.selectedStation.radioId).getJSONArray("List").getJSONObject(0);
        see(page, now.getString("Title"));
        see(page, now.getString("StartTime") + " - " + now.getString("EndTime"));
        page.findViewById(R.id.imageViewBackButton).performClick();
        assertTrue(schedule.isFinishing());

        tap(root, "BİZE ULAŞIN");
        assertEquals("https://contact.example/ContactUs/form?pid=35", url(page(ActivityWebView.class)));

        tap(root, "FREKANSLAR");
        Activity frequencies = open(ActivityFrekanslar.class).get();
        // The frequencies URL has to be both loaded in the web view and kept in the
        // "TURKUVAZRADYOLAR" preferences, where the app stores it at start.
        assertEquals(config.getString("frekanslarUrl"), url(frequencies.findViewById(R.id.webViewFrekans)));
        assertEquals("stored from the config at start", config.getString("frekanslarUrl"),
                frequencies.getSharedPreferences("TURKUVAZRADYOLAR", 0).getString("frekanslarUrl", null));
        frequencies.findViewById(R.id.imageViewBackButton).performClick();
        assertTrue(frequencies.isFinishing());

        tap(root, "HAKKIMIZDA");
        WebView about = page(ActivityAbout.class).findViewById(R.id.staticWebView);
        String aboutHtml = get("http://mobileapi.radio.example/RadyoBrivotor/Static?page=hakkimizda")
                .getJSONObject("Item").getString("Description");
        // The about page loads its HTML asynchronously with loadDataWithBaseURL. The test waits
        // for that call, then checks that the server's Description sits directly inside the body.
        waitFor(() -> shadowOf(about).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(about).getLastLoadDataWithBaseURL().data.contains("<body>" + aboutHtml + "</body>"));

        tap(root, "CANLI YAYINLAR");
        page = page(ActivityCanliYayinApp.class);
        // Every title in config 128's "data" array must appear on the live apps page.
        JSONArray apps = get("https://api.radio.example/config/128").getJSONArray("data");
        for (int i = 0; i < apps.length(); i++) see(page, apps.getJSONObject(i).getString("Title"));

        // The privacy row is found by the title the config gives it, not by a fixed label.
        tap(root, config.getJSONObject("gdpr").getString("title"));
        assertEquals(config.getJSONObject("gdpr").getString("url"), url(page(VeriPolitikasiActivity.class)));
    }

    @Test
    public void pagesThatCannotBeFetchedSaySo() {
        // With fetching failing, each page must hide its progress bar and leave a toast naming
        // what it could not get.
        offline(() -> {
            tap(root, "HAKKIMIZDA");
            View about = page(ActivityAbout.class);
            waitFor(() -> !about.findViewById(R.id.progressBar).isShown());
            assertEquals("Hakkımızda alınamadı.", ShadowToast.getTextOfLatestToast());
            tap(root, "CANLI YAYINLAR");
            View apps = page(ActivityCanliYayinApp.class);
            waitFor(() -> !apps.findViewById(R.id.progressBar).isShown());
            assertEquals("Canlı yayınlar alınamadı.", ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void liveAppTapOpensTheAppOrItsStorePage() {
        tap(root, "CANLI YAYINLAR");
        View page = page(ActivityCanliYayinApp.class);
        tap(page, "Vav TV");
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // With the app not installed, the tap opens its store page through a market: URI.
        assertEquals("market://details?id=com.example.vavtv", store.getDataString());

        ComponentName app = new ComponentName("com.example.vavtv", "com.example.vavtv.Main"); // installed now
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The test registers an activity with a MAIN filter for the package, so the same tap now
        // launches that component.
        pm.addActivityIfNotPresent(app);
        pm.addIntentFilterForActivity(app, new IntentFilter(Intent.ACTION_MAIN));
        tap(page, "Vav TV");
        assertEquals(app, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }

    /**
     * Takes the activity the last tap started, through open(), and returns its window's decor
     * view.
     */
    private static View page(Class<? extends Activity> type) {
        return open(type).get().getWindow().getDecorView();
    }

    /** The address the page's web view loaded (the first web view on it). */
    private static String url(View v) {
        // The search is depth-first in child order. A web view that has loaded nothing gives null,
        // so the search moves on to the next child.
        if (v instanceof WebView) return shadowOf((WebView) v).getLastLoadedUrl();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String u = url(((ViewGroup) v).getChildAt(i));
            if (u != null) return u;
        }
        return null;
    }
}

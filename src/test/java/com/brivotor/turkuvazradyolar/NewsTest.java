/*
 * Opens the main screen, waits for the live tab to find its stations, then checks the news tab
 * against the server's news list for the station whose search matches "vav". Tapping the first
 * item opens ActivityNewsDetail; its title, HTML body and image must come from that same item.
 * With fetching failing inside offline(), the tab must hide its spinner and show a toast.
 */
package com.brivotor.turkuvazradyolar;

import static com.brivotor.turkuvazradyolar.ScreenHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.brivotor.turkuvazradyolar.ui.ActivityMain;
import com.brivotor.turkuvazradyolar.ui.ActivityNewsDetail;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The news tab: the main station's news from the server, and a tapped item's detail. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private ActivityMain main;
    private View root;

    @Before
    public void openLive() {
        // providers() runs before the activity is built, so the activity starts with whatever it
        // sets up.
        providers();
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        root = main.getWindow().getDecorView();
        see(root, "Vav Radyo"); // the live tab with the stations found
    }

    @Test
    public void stationNewsAndDetail() throws Exception {
        main.findViewById(R.id.navigation_dashboard).performClick();
        // The radioId comes from the app's own database, so the test asks the server for the same
        // list the tab requests, 25 items.
        String radioId = RadioApplication.sDatabase.findMatchingStationSearch("vav").radioId;
        JSONObject first = get("http://mobileapi.radio.example/RadyoBrivotor/News?radioId=" + radioId + "&take=25")
                .getJSONArray("List").getJSONObject(0);
        see(root, first.getString("Title"));
        // With one station, the station picker is disabled but still shows its name.
        assertFalse("one station in this build", root.findViewById(R.id.spinnerRadioList).isEnabled());
        see(root.findViewById(R.id.spinnerRadioList), "Vav Radyo");

        tap(root, first.getString("Title"));
        ActivityNewsDetail detail = open(ActivityNewsDetail.class).get();
        View d = detail.getWindow().getDecorView();
        see(d, first.getString("Title"));
        // The detail page puts the item's Description directly inside the body of the HTML it
        // loads.
        String html = shadowOf((WebView) d.findViewById(R.id.webviewNews)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<body>" + first.getString("Description") + "</body>"));
        ImageView image = d.findViewById(R.id.imageViewNewsDetail);
        // The image loads asynchronously. Its address, passed in the "imageUrl" extra, must be the
        // item's Path.
        waitFor(() -> image.getDrawable() != null);
        assertEquals(first.getString("Path"), detail.getIntent().getStringExtra("imageUrl"));
        assertTrue("image from the server", image.getDrawable() != null);
    }

    @Test
    public void newsThatCannotBeFetchedSaySo() {
        offline(() -> {
            main.findViewById(R.id.navigation_dashboard).performClick();
            // The null check is there because the tab's views may not be in the tree yet right
            // after the click.
            waitFor(() -> root.findViewById(R.id.progressBar2) != null && !root.findViewById(R.id.progressBar2).isShown());
        });
        assertFalse("spinner gone", root.findViewById(R.id.progressBar2).isShown());
        assertEquals("Haberler alınamadı.", ShadowToast.getTextOfLatestToast());
    }
}

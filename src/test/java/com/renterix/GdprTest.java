package com.renterix;

import static com.brivotor.turkuvazradyolar.ScreenHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.brivotor.turkuvazradyolar.ui.ActivityMain;
import com.renterix.turquazgdpr.GdprDialog;
import com.renterix.turquazgdpr.GdprPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The GDPR/KVKK sheet at start and from the More tab, and the analytics events it lets out. */
@RunWith(RobolectricTestRunner.class)
public class GdprTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityMain main;
    private View root;

    @After
    public void resetCountry() throws Exception {
        get("http://127.0.0.1/_standin/set?country=TR");
    }

    /** Starts the program for a caller from the given country. */
    private void start(String country) throws Exception {
        get("http://127.0.0.1/_standin/set?country=" + country);
        providers();
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        root = main.getWindow().getDecorView();
    }

    private static View sheet() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GdprDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Opens a bottom tab. */
    private void tab(int id) {
        main.findViewById(id).performClick();
    }

    /** Opens the news tab and tells whether its "Category_News_Views" event went out. */
    private boolean newsEventSent() {
        ShadowLog.clear();
        tab(com.brivotor.turkuvazradyolar.R.id.navigation_dashboard);
        waitFor(() -> root.findViewById(com.brivotor.turkuvazradyolar.R.id.listViewNews) != null
                && root.findViewById(com.brivotor.turkuvazradyolar.R.id.listViewNews).isShown());
        return ShadowLog.getLogsForTag("Answers").stream().anyMatch(l -> l.msg.equals("logCustom Category_News_Views {}"));
    }

    @Test
    public void gdprCountrySeesTheSheetWhoseChoiceGatesAnalytics() throws Exception {
        start("DE");
        View sheet = sheet();
        assertTrue("no event before the sheet is answered", ShadowLog.getLogsForTag("Answers").isEmpty());
        see(sheet, "Gizliliğiniz bizim için önemli");
        tap(sheet, "Ayarlar");
        assertFalse(((CheckBox) see(sheet, "İstatistik")).isChecked());
        tap(sheet, "Kabul Et");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("DE", GdprPreferences.getCurrentCountry(app));
        assertEquals(1, GdprPreferences.getGdprVersion(app));
        assertFalse(newsEventSent());

        tab(com.brivotor.turkuvazradyolar.R.id.navigation_notifications);
        tap(root, "AYARLARI DEĞİŞTİR"); // the sheet again, to change the choice
        sheet = sheet();
        tap(sheet, "Ayarlar");
        tap(sheet, "İstatistik");
        tap(sheet, "Kabul Et");
        assertTrue(GdprPreferences.getAppIstatistik(app));
        assertTrue(newsEventSent());
    }

    @Test
    public void kvkkSheetShowsThePolicyAndCloseKeepsTheChoice() throws Exception {
        start("TR");
        View sheet = sheet();
        see(sheet, "KVKK Aydınlatma Metni");
        tap(sheet, "VERİ POLİTİKASI");
        JSONObject policy = get("https://api.gdpr.example/statik/veri-politikasi")
                .getJSONObject("data").getJSONObject("statikPage").getJSONObject("response");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(policy.getString("title"), shadowOf(shown).getTitle().toString());
        assertEquals(policy.getString("description"), shadowOf((WebView) shadowOf(shown).getView()).getLastLoadData().data);

        Dialog kvkk = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GdprDialog).findFirst().get();
        kvkk.findViewById(com.renterix.turquazgdpr.R.id.btn_gdprClose).performClick();
        assertFalse(kvkk.isShowing());
        assertEquals("TR", GdprPreferences.getCurrentCountry(app));
        assertTrue("the statistics box comes checked", GdprPreferences.getAppIstatistik(app));
    }

    @Test
    public void otherCountryGetsNoSheetAndAnalyticsGoOut() throws Exception {
        start("US");
        waitFor(() -> GdprPreferences.getAppIstatistik(app));
        assertFalse(ShadowDialog.getLatestDialog() instanceof GdprDialog);
        assertTrue(newsEventSent());
    }
}

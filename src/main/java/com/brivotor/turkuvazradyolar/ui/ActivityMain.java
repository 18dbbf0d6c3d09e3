/*
 * Hosts the app's main screen: a bottom navigation bar swaps fragments into the contentFragment
 * container, and an event bus drives snackbars, the back icon and a playback refresh. Radio, news
 * and the VAV fragment are built once in onCreate and reused on later tab selections, while About
 * and Podcast are built anew on each selection. The privacy sheet is decided only after
 * RadioApplication.loadConfig calls back, because its switches and policy URL are read from
 * Preferences. Bus subscribers here receive events only between onResume and onPause. Key events
 * may go to fragmentVavRadyo before the activity's default handling.
 */
package com.brivotor.turkuvazradyolar.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;
import com.brivotor.turkuvazradyolar.R;
import com.brivotor.turkuvazradyolar.RadioApplication;
import com.brivotor.turkuvazradyolar.event.DiscoverErrorEvent;
import com.brivotor.turkuvazradyolar.event.PlaybackEvent;
import com.brivotor.turkuvazradyolar.event.PlayerErrorEvent;
import com.brivotor.turkuvazradyolar.event.VisibleBackIconEvent;
import com.brivotor.turkuvazradyolar.metadata.UtilHelper;
import com.brivotor.turkuvazradyolar.ui.Podcast.FragmentPodcast;
import com.renterix.turquazgdpr.GdprDialog;

import io.fabric.sdk.android.Fabric;

/**
 * This is the main activity of the app, hosting the bottom navigation and its fragments.
 */
public class ActivityMain extends ActivityBase {

    /*
     * This reference is held as the anchor view for snackbars.
     */
    private RelativeLayout mContainerLayout;
    /**
     * Kept as fields so that returning to the home tab puts the same instance back instead of a
     * new one.
     */
    private FragmentRadioListStations radioListStationsFragment;
    private FragmentNews fragmentNews;


    /**
     * Sets up the fragments, the bottom navigation and the privacy dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brivotor.turkuvazradyolar.R.layout.activity_main2);
        activity = this;
        Fabric.with(activity, new Crashlytics());
        // The PodcastAcildi flag starts each launch as false; ActivityPodcast also clears it from
        // its back button and from onStop.
        Preferences.save(ActivityMain.this, "PodcastAcildi", false);
        radioListStationsFragment = new FragmentRadioListStations();
        fragmentNews = new FragmentNews();
        // fragmentVavRadyo is also read by dispatchKeyEvent, so it must be assigned before any key
        // event arrives.
        fragmentVavRadyo = new FragmentVavRadyo();


        mContainerLayout = (RelativeLayout) findViewById(com.brivotor.turkuvazradyolar.R.id.container);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(com.brivotor.turkuvazradyolar.R.id.navigation);
        // The listener has to be attached before setSelectedItemId, because selecting the home
        // item calls this listener, and that call places the first fragment in contentFragment.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigation.setSelectedItemId(R.id.navigation_home);
        setUpView();

        // The GDPR and KVKK switches come from the config, so the sheet is decided once it is in.
        RadioApplication.loadConfig(this, this::showGdprDialog);
    }

    private void showGdprDialog() {
        // The defaults are false and empty, so no sheet appears until the config has stored these
        // keys.
        boolean isGDPREnable = Preferences.getBoolean(this, "GDPR_IS_ACTIVE", false);

        boolean isKvkkEnable = Preferences.getBoolean(this, "KVKK_IS_ACTIVE", false);

        String privacyPolicyUrl = Preferences.getString(this, "PRIVACY_POLICY_URL", "");

        String privacyPolicyTitle = Preferences.getString(this, "PRIVACY_POLICY_TITLE", "");

        // Shown only when at least one switch is on and a policy URL is stored: GDPR off, KVKK on
        // and a non-empty URL shows it, while either switch on with an empty URL shows nothing.
        if ((isGDPREnable || isKvkkEnable) && privacyPolicyUrl != null && !TextUtils.isEmpty(privacyPolicyUrl)) {
            GdprDialog gdpr = new GdprDialog(this, "YOUR_GDPR_APP_ID", privacyPolicyUrl, privacyPolicyTitle, 1, 1, isGDPREnable, isKvkkEnable, false);

            // create() is called only while the sheet reports that it is not already showing.
            if (!gdpr.isShowing()) {
                gdpr.create();
            }
        }
    }

    @Subscribe
    public void handlePlaybackEvent(PlaybackEvent event) {
        // PLAY, PAUSE and STOP all run the same refresh; any other value is ignored.
        switch (event) {
            case PLAY:
                aracModuRefresh();
                break;
            case PAUSE:
                aracModuRefresh();
                break;
            case STOP:
                aracModuRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with unregister in onPause, so bus events posted while the
        // activity is paused never reach these subscribers.
        RadioApplication.sBus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RadioApplication.sBus.unregister(this);
    }

    @Subscribe
    public void handlePlayerErrorEvent(PlayerErrorEvent event) {
        // The snackbar is anchored to the container layout kept from onCreate.
        Snackbar.make(mContainerLayout, event.message, Snackbar.LENGTH_SHORT).show();
    }

    @Subscribe
    public void visibleBackIcon(VisibleBackIconEvent event) {
        // Only two messages are acted on, and the others are ignored; a null message throws here.
        // Each matching event sets a new click listener, so the back icon always acts for the
        // latest level shown.
        if (event.message.equals("subCategoryVisible")) {

            findViewById(com.brivotor.turkuvazradyolar.R.id.imageViewBackButton).setVisibility(View.VISIBLE);

            findViewById(com.brivotor.turkuvazradyolar.R.id.imageViewBackButton).setOnClickListener(view -> {
                // Going back from a subcategory rebuilds the podcast root fragment, hides the
                // navigation button and posts homeCategoryCall so that listeners can reset to the
                // top level.
                getSupportFragmentManager().beginTransaction().replace(com.brivotor.turkuvazradyolar.R.id.contentFragment, new FragmentPodcast()).commit();
                showNavigationButton(false);
                RadioApplication.sBus.post(new VisibleBackIconEvent("homeCategoryCall"));
            });
        } else if (event.message.equals("soundCategoryVisible")) {

            findViewById(com.brivotor.turkuvazradyolar.R.id.imageViewBackButton).setVisibility(View.VISIBLE);

            // From the sound level, the back icon only posts subCategoryCall and leaves the step
            // back to whichever subscriber handles it.
            findViewById(com.brivotor.turkuvazradyolar.R.id.imageViewBackButton).setOnClickListener(view ->
                    RadioApplication.sBus.post(new VisibleBackIconEvent("subCategoryCall")));
        }
    }

    @Subscribe
    public void handleDiscoverErrorEvent(DiscoverErrorEvent event) {
        Snackbar.make(mContainerLayout, event.message, Snackbar.LENGTH_SHORT).show();
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    // The home tab shows the station list or the VAV fragment depending on
                    // UtilHelper.isBrivotorRadyo, then empties sDatabase if it exists.
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentFragment, UtilHelper.isBrivotorRadyo(activity) ? radioListStationsFragment : fragmentVavRadyo).commit();
                    showNavigationButton(true);
                    if (RadioApplication.sDatabase != null)
                        RadioApplication.sDatabase.removeAll();
                    // Returning true marks the tapped item as selected in the bar.
                    return true;
                case R.id.navigation_dashboard:
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentFragment, fragmentNews).commit();
                    showNavigationButton(false);
                    return true;

                case R.id.navigation_notifications:
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentFragment, new FragmentAbout()).commit();
                    showNavigationButton(false);
                    return true;
                case R.id.navigation_podcast:
                    try {
                        // commitAllowingStateLoss lets the swap go through even after the state
                        // has been saved, and any exception is printed and the tab still counts as
                        // selected.
                        getSupportFragmentManager().beginTransaction().replace(R.id.contentFragment, new FragmentPodcast()).commitAllowingStateLoss();
                        showNavigationButton(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
            }
            // Ids not handled above return false, which leaves the bar's selection unchanged.
            return false;
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the VAV check passes, key events go to that fragment first; the ones it consumes
        // (volume keys) stop there. All others get the default key handling of the activity.
        if (activity != null && UtilHelper.isVavRadyo(activity) && fragmentVavRadyo != null
                && fragmentVavRadyo.dispatchKeyEvent(event)) {
            return true;

        }
        return super.dispatchKeyEvent(event);
    }
}

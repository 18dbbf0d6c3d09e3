package com.brivotor.turkuvazradyolar;

import com.brivotor.turkuvazradyolar.ui.ActivityMain;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of starting the earlier version (README: its start command): launches
 * ActivityMain under Robolectric through RadioApplication, lets the first screens settle and
 * prints what the screen shows. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLegacy {
    @Test
    public void start() {
        // Android creates the manifest's providers when the process starts; Robolectric only when
        // first asked, and Picasso.get() reads its context from its provider.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Host.settle(Long.getLong("settle", 6) * 1000);
        System.out.println(Host.screen(activity.getWindow().getDecorView()));
    }
}

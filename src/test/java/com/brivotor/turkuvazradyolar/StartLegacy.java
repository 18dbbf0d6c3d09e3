package com.brivotor.turkuvazradyolar;

import com.brivotor.turkuvazradyolar.ui.ActivityMain;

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
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Host.settle(Long.getLong("settle", 6) * 1000);
        System.out.println(Host.screen(activity.getWindow().getDecorView()));
    }
}

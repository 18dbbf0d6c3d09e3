// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics) because no registry serves it.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * The crash-reporting kit; handed to Fabric.with, which only logs it.
 */
public class Crashlytics extends Kit {

    public Crashlytics() {
    }
}

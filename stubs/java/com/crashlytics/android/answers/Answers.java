// Stand-in for Answers (com.crashlytics.sdk.android:answers) because no registry serves it, and
// its service is gone. Events are written to the log instead of being sent.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {

    private static final String TAG = "Answers";
    private static final Answers sInstance = new Answers();

    public static Answers getInstance() {
        return sInstance;
    }

    public void logCustom(CustomEvent event) {
        Log.d(TAG, "logCustom " + event);
    }
}

// Stand-in for Fabric (io.fabric.sdk.android:fabric) because no registry serves Fabric, and its
// service stopped in 2020. It only logs which kits were started.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static final String TAG = "Fabric";
    private static Fabric sInstance;

    private Fabric() {
    }

    /**
     * The first call starts the kits; later calls return the same instance, as the real one does.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (sInstance == null) {
            sInstance = new Fabric();
            for (Kit kit : kits) {
                Log.d(TAG, "started " + kit.getClass().getSimpleName() + " (stand-in, nothing is reported)");
            }
        }
        return sInstance;
    }
}

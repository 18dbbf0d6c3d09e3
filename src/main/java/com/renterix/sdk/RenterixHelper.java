package com.renterix.sdk;

import android.content.Context;

import com.renterix.turquazgdpr.GdprPreferences;

/**
 * Reads the consents that GdprDialog stores.
 */
public class RenterixHelper {

    /**
     * The statistics consent given in the GDPR/KVKK sheet; false until the sheet stored one.
     */
    public static boolean isStatistic(Context context) {
        return GdprPreferences.getAppIstatistik(context);
    }
}

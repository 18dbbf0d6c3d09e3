/*
 * Provides static getters and setters over one private SharedPreferences file named GDPR_KVKK,
 * with keys taken from GdprEnum. Every setter opens a fresh editor and commits at once, so the
 * value is written before the call returns. Unset values read as 0 for the versions, false for the
 * flags and None for the country, which GdprDialog treats as not yet answered.
 */
package com.renterix.turquazgdpr;

import android.content.Context;
import android.content.SharedPreferences;

public class GdprPreferences {

    public static void setGdprVersion(Context context, int value) {
        getEditor(context).putInt(GdprEnum.GDPR_VERSION.getType(), value).commit();
    }

    public static int getGdprVersion(Context context) {
        return getPreferences(context).getInt(GdprEnum.GDPR_VERSION.getType(), 0);
    }

    public static void setKvkkVersion(Context context, int value) {
        getEditor(context).putInt(GdprEnum.KVKK_VERSION.getType(), value).commit();
    }

    public static int getKvkkVersion(Context context) {
        return getPreferences(context).getInt(GdprEnum.KVKK_VERSION.getType(), 0);
    }

    public static void setAppIstatistik(Context context, boolean enabled) {
        getEditor(context).putBoolean(GdprEnum.APP_ISTATISTIK.getType(), enabled).commit();
    }

    public static boolean getAppIstatistik(Context context) {
        return getPreferences(context).getBoolean(GdprEnum.APP_ISTATISTIK.getType(), false);
    }

    public static void setAppHedefleme(Context context, boolean enabled) {
        getEditor(context).putBoolean(GdprEnum.APP_HEDEFLEME.getType(), enabled).commit();
    }

    public static boolean getAppHedefleme(Context context) {
        return getPreferences(context).getBoolean(GdprEnum.APP_HEDEFLEME.getType(), false);
    }

    public static void setCurrentCountry(Context context, String country) {
        getEditor(context).putString(GdprEnum.APP_CURRENT_COUNTRY.getType(), country).commit();
    }

    public static String getCurrentCountry(Context context) {
        // None is the default for the stored country, so comparing it with a looked-up code counts
        // as a country change.
        return getPreferences(context).getString(GdprEnum.APP_CURRENT_COUNTRY.getType(), "None");
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("GDPR_KVKK", Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a new editor, so each setter's put and commit affect only its own key.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

}

/*
 * Static helpers read and write typed values in one private SharedPreferences file named
 * "userSettings", opening it through the given Context on each call. Each type has an overloaded
 * save, a getter with a fixed default (false, empty string, 0, or null for string sets) and a
 * getter that takes its own default. Writes use apply, so they return before the data reaches
 * disk, while clearData uses commit and reports whether the clear was stored.
 */
package com.brivotor.turkuvazradyolar.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Single access point for all preferences
 */
public class Preferences {

    private static SharedPreferences getPrefs(Context context) {
        // MODE_PRIVATE keeps the file to this app; the platform returns the same cached instance
        // for the same name, so opening it on each call is cheap.
        return context.getSharedPreferences( "userSettings", Context.MODE_PRIVATE );
    }

    // region Generics
    public static void save(Context context, String name, boolean value) {
        getPrefs( context ).edit().putBoolean( name, value ).apply();
    }

    public static boolean getBoolean(Context context, String name) {
        return getPrefs( context ).getBoolean( name, false );
    }

    public static boolean getBoolean(Context context, String name, boolean defaultValue) {
        return getPrefs( context ).getBoolean( name, defaultValue );
    }

    public static void save(Context context, String name, String value) {
        getPrefs( context ).edit().putString( name, value ).apply();
    }

    public static String getString(Context context, String name) {
        return getPrefs( context ).getString( name, "" );
    }

    public static String getString(Context context, String name, String defaultValue) {
        return getPrefs( context ).getString( name, defaultValue );
    }

    public static void save(Context context, String name, int value) {
        getPrefs( context ).edit().putInt( name, value ).apply();
    }

    public static int getInt(Context context, String name) {
        return getPrefs( context ).getInt( name, 0 );
    }

    public static int getInt(Context context, String name, int defaultValue) {
        return getPrefs( context ).getInt( name, defaultValue );
    }

    public static void save(Context context, String name, float value) {
        getPrefs( context ).edit().putFloat( name, value ).apply();
    }

    public static float getFloat(Context context, String name) {
        return getPrefs( context ).getFloat( name, 0f );
    }

    public static float getFloat(Context context, String name, float defaultValue) {
        return getPrefs( context ).getFloat( name, defaultValue );
    }

    public static void save(Context context, String name, long value) {
        getPrefs( context ).edit().putLong( name, value ).apply();
    }

    public static long getLong(Context context, String name) {
        return getPrefs( context ).getLong( name, 0 );
    }

    public static long getLong(Context context, String name, long defaultValue) {
        return getPrefs( context ).getLong( name, defaultValue );
    }

    public static void save(Context context, String name, Set<String> value) {
        // Under the SharedPreferences contract, a set read back with getStringSet must not be
        // modified; copy it before changing it.
        getPrefs( context ).edit().putStringSet( name, value ).apply();
    }

    public static Set<String> getStringSet(Context context, String name) {
        // Null is the default here, so a missing key must be checked for by the caller.
        return getPrefs( context ).getStringSet( name, null );
    }

    public static Set<String> getStringSet(Context context, String name, Set<String> defaultValue) {
        return getPrefs( context ).getStringSet( name, defaultValue );
    }

    public static boolean clearData(Context context) {
        // commit writes synchronously and returns false if the write fails, unlike the apply calls
        // above.
        return getPrefs( context ).edit().clear().commit();
    }

    // endregion
}

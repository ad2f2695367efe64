/*
 * Static typed getters and setters over one private SharedPreferences file, reached through the
 * application context from App.
 */
package com.minovex.dm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.minovex.dm.base.App;

/**
 * The app's SharedPreferences.
 */
public final class PrefUtil {
    private static final String PREF_NAME = "drum_machine_prefs";

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private PrefUtil() {
    }

    private static SharedPreferences prefs() {
        // Fetched on every call; the platform caches the instance per name. App.getContext() must
        // be set before first use.
        return App.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply writes to disk in the background, and the new value is visible to reads in this
        // process at once.
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}

/*
 * Static helpers over the app's default SharedPreferences, looked up again from the given context
 * on every call. Writes commit synchronously on the calling thread and ignore the returned result;
 * reads return the supplied default, or null from get, when a key is absent.
 */
package com.minovex.adsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Preferences {

    public static void setString(final Context context, final String key, final String value) {
        // commit, not apply, so the write has finished before the method returns.
        getEditor(context).putString(key, value).commit();
    }

    public static void setInt(final Context context, final String key, final int value) {
        getEditor(context).putInt(key, value).commit();
    }

    public static String getString(final Context context, final String key, final String defValue) {
        return getSharedPreferences(context).getString(key, defValue);
    }

    public static int getInt(final Context context, final String key, final int defValue) {
        return getSharedPreferences(context).getInt(key, defValue);
    }

    public static Map<String, ?> getAll(final Context context) {
        return getSharedPreferences(context).getAll();
    }

    public static Object get(final Context context, final String key) {
        // Reads the whole map so the value comes back untyped; null if the key is absent.
        return getSharedPreferences(context).getAll().get(key);
    }

    public static boolean contains(final Context context, final String key) {
        return getSharedPreferences(context).contains(key);
    }

    public static Set<String> getAllKeys(final Context context) {
        // Copied into a new HashSet so callers can change the result without touching the map
        // returned by getAll.
        return new HashSet<>(getAll(context).keySet());
    }

    public static void remove(final Context context, final String key) {
        getEditor(context).remove(key).commit();
    }

    private static SharedPreferences getSharedPreferences(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static SharedPreferences.Editor getEditor(final Context context) {
        return getSharedPreferences(context).edit();
    }
}

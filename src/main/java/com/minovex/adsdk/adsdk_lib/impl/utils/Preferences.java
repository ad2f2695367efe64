/*
 * Static access to the app's default SharedPreferences for a given Context. Reads return the
 * stored value or the supplied fallback. Each write or removal opens a new Editor and commits it
 * at once. commit writes synchronously, so the setters block the calling thread until the change
 * is saved. getInt and getString throw ClassCastException when the key holds another type.
 */
package com.minovex.adsdk.adsdk_lib.impl.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Preferences
{
    public static int getInt(Context ctx, String pref, int dftValue)
    {
        SharedPreferences sharedPref = getSharedPreferences(ctx);
        return sharedPref.getInt(pref, dftValue);
    }

    public static void setInt(Context ctx, String pref, int value)
    {
        getEditor(ctx).putInt(pref, value).commit();
    }

    public static String getString(Context ctx, String pref, String dftValue)
    {
        SharedPreferences sharedPref = getSharedPreferences(ctx);
        return sharedPref.getString(pref, dftValue);
    }

    public static void setString(Context ctx, String pref, String value)
    {
        getEditor(ctx).putString(pref, value).commit();
    }

    public static Object get(Context ctx, String pref)
    {
        SharedPreferences sharedPref = getSharedPreferences(ctx);

        // Returns the raw stored object, such as an Integer or String, or null when the key is
        // absent, with no type check.
        return sharedPref.getAll().get(pref);
    }

    public static Map<String, ?> getAll(Context ctx)
    {
        SharedPreferences sharedPref = getSharedPreferences(ctx);

        return sharedPref.getAll();
    }

    public static Set<String> getAllKeys(Context ctx)
    {
        // Copied into a new HashSet because the map from getAll must not be modified, while the
        // copy can be changed freely.
        return new HashSet<>(getAll(ctx).keySet());
    }

    public static boolean contains(Context ctx, String pref)
    {
        SharedPreferences sharedPref = getSharedPreferences(ctx);

        return sharedPref.contains(pref);
    }

    public static void remove(Context ctx, String pref)
    {
        getEditor(ctx).remove(pref).commit();
    }

    private static SharedPreferences getSharedPreferences(Context ctx)
    {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }
    private static SharedPreferences.Editor getEditor(Context ctx)
    {
        return getSharedPreferences(ctx).edit();
    }
}

/*
 * Keeps the ad config version and name, an install timestamp and the derived user age in
 * SharedPreferences. isNewUser stays true until a config version is first saved. initInstallTime
 * must therefore run before the first setConfigVersion for a fresh install to be stamped with the
 * current time. Otherwise the user is treated as existing and the code falls back to the first
 * open time stored by Firebase; getLiveDay then counts days from that stamp.
 */
package com.minovex.adsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Static helpers over the private "minovex_adconfig" preferences file. They also read the Firebase
 * and AppsFlyer preference files.
 */
public class ConfigUtils {

    private static SharedPreferences getPreferences(Context context) {
        return getPreferences(context, "minovex_adconfig");
    }

    private static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    public static String getConfigVersion(Context context) {
        // Returns "0" before any version has been saved.
        return getPreferences(context).getString("minovex_adconfig_version", "0");
    }

    public static void setString(Context context, String key, String value) {
        // Uses commit, which writes synchronously before returning, unlike the setters below that
        // use apply and write in the background.
        getEditor(context).putString(key, value).commit();
    }

    public static String getString(Context context, String key, String value) {
        return getPreferences(context).getString(key, value);
    }

    public static void setConfigVersion(Context context, String version) {
        getPreferences(context).edit().putString("minovex_adconfig_version", version).apply();
    }

    public static String getConfigName(Context context) {
        return getPreferences(context).getString("minovex_adconfig_name", "");
    }

    public static void setConfigName(Context context, String name) {
        getPreferences(context).edit().putString("minovex_adconfig_name", name).apply();
    }

    public static boolean isNewUser(Context context) {
        // Depends on the version entry alone, so saving any version, even "0", ends new-user
        // status.
        return !getPreferences(context).contains("minovex_adconfig_version");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = ((ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // No active network, or one reported as unavailable, counts as offline.
        return networkInfo != null && networkInfo.isAvailable();
    }

    public static void initInstallTime(Context context) {
        // The stamp is written at most once; later calls return here.
        if (getPreferences(context).contains("minovex_install_time_ms")) {
            return;
        }
        if (isNewUser(context)) {
            getPreferences(context).edit().putLong("minovex_install_time_ms", System.currentTimeMillis()).apply();
        } else {
            // existing users fall back to the Firebase first open time, if there is one
            long firstOpenTime = getFirebaseFirstOpenTime(context);

            // With no positive Firebase time nothing is stored, so getLiveDay keeps returning -1
            // and the next call tries again.
            if (firstOpenTime > 0) {
                getPreferences(context).edit().putLong("minovex_install_time_ms", firstOpenTime).apply();
            }
        }
    }

    public static int getLiveDay(Context context) {
        SharedPreferences preferences = getPreferences(context);
        if (!preferences.contains("minovex_install_time_ms")) {
            return -1;
        }
        long installTime = preferences.getLong("minovex_install_time_ms", 0);
        long liveMs = System.currentTimeMillis() - installTime;

        // A clock set earlier than the stored install time gives -1, the same result as having no
        // stamp.
        if (liveMs < 0) {
            return -1;
        }

        // Whole elapsed days plus one, so the install day is day 1. Example: 36 hours after
        // install, 129,600,000 ms / 86,400,000 = 1, which gives day 2.
        long livedDays = liveMs / 1000 / 60 / 60 / 24;
        return (int) (livedDays + 1);
    }

    private static long getFirebaseFirstOpenTime(Context context) {
        SharedPreferences preferences = getPreferences(context, "com.google.android.gms.measurement.prefs");
        if (preferences == null) {
            return -1;
        }
        // Returns -1 when Firebase has not stored a first open time, and initInstallTime treats
        // that as no time.
        if (!preferences.contains("first_open_time")) {
            return -1;
        }

        long firstOpenTime = preferences.getLong("first_open_time", -1);
        return firstOpenTime;
    }

    /**
     *
     * @param context
     * @return  get the mediaSource from AppsFlyer attribution_id
     */
    public static String getAFMediaSource(Context context) {
        SharedPreferences preferences = getPreferences(context, "appsflyer-data");
        if (preferences == null) {
            return null;
        }

        if (!preferences.contains("attributionId")) {
            return null;
        }

        String attributionId = preferences.getString("attributionId", "");

        if (TextUtils.isEmpty(attributionId)) {
            return null;
        }

        try {
            // The AppsFlyer entry holds JSON text; text that fails to parse is logged and gives
            // null, as does a missing or empty media_source.
            JSONObject object = new JSONObject(attributionId);
            String mediaSource = object.optString("media_source");
            if (TextUtils.isEmpty(mediaSource)) {
                return null;
            }

            return mediaSource;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}

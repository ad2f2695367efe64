/*
 * Static helpers that supply the builders' app and device defaults. The version lookups share one
 * PackageInfo cached in a static field.
 */
package com.minovex.adsdk.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class NetworkUtils {
    private static PackageInfo sPackageInfo;

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }


    public static String getAppVersionCode(Context context) {
        initPackageInfo(context);
        // From API 28 the long version code is used, which also carries the major version; either
        // way the number becomes text, so 42 gives "42".
        if (Build.VERSION.SDK_INT >= 28) {
            return sPackageInfo.getLongVersionCode() + "";
        }
        return sPackageInfo.versionCode + "";
    }


    public static String getAppVersionName(Context context) {
        initPackageInfo(context);
        return sPackageInfo.versionName;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Tries the SIM's country code first. It falls back to the default locale's country when there
     * is no telephony service, the code is empty, or the lookup throws. Note the SIM value is
     * lowercase ("us") while the locale value is uppercase ("US").
     */
    public static String getSimCountry(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                String country = manager.getSimCountryIso();

                if (!TextUtils.isEmpty(country)) {
                    return country;
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        return Locale.getDefault().getCountry();
    }

    private static void initPackageInfo(Context context) {
        // Fetched once per process; after a NameNotFoundException the cache stays null and the
        // next call tries again.
        if (sPackageInfo == null) {
            try {
                sPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            } catch (PackageManager.NameNotFoundException e) {
                sPackageInfo = null;

            }
        }
    }
}

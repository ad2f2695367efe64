package com.minovex.adsdk.common.util;

import android.util.Log;

import com.minovex.adsdk.common.BaseMinovexAd;

public class LogUtil {
    /**
     * Logging is skipped when BaseMinovexAd.isRelease() is true; this applies to e, i and w without
     * a throwable.
     */
    public static void e(String tag, String msg) {
        if (BaseMinovexAd.isRelease()) {
            return;
        }
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (BaseMinovexAd.isRelease()) {
            return;
        }
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (BaseMinovexAd.isRelease()) {
            return;
        }
        Log.w(tag, msg);
    }

    /**
     * Unlike the two-argument e, this one logs even in release builds.
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}

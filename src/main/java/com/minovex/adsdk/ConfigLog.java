/*
 * Holds a debug switch for config and request logging; callers set isDebug, and while it is false
 * log does nothing.
 */
package com.minovex.adsdk;

import com.minovex.adsdk.common.util.LogUtil;

/**
 * Debug log of the config and network requests, on only when isDebug is set.
 */
public class ConfigLog {
    private static final String TAG = "ADSDK_Config";
    public static boolean isDebug;

    public static void log(String msg) {
        if (isDebug) {
            LogUtil.i(TAG, msg);
        }
    }
}

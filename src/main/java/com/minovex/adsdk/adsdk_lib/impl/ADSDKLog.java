/*
 * Writes a message to Logcat at debug level under the fixed tag ADSDK; the release flag is read
 * anew on each call.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import android.util.Log;

import com.minovex.adsdk.adsdk_lib.MinovexADSDKSetting;

/**
 * The SDK's debug log; silent in release mode.
 */
public class ADSDKLog {
    public static void Log(String msg) {
        if (MinovexADSDKSetting.IsReleaseMode()) {
            return;
        }
        Log.d("ADSDK", msg);
    }
}

/*
 * Process-wide holder of the advertising id, filled in on the SDK's single background thread once
 * a context arrives.
 */
package com.minovex.adsdk;

import android.content.Context;

import com.facebook.tapjoy.util.AdvertisingUtils;

/**
 * Holds the advertising id; it is looked up off the main thread once a context is given, and is
 * null until then.
 */
public class AdGaid {
    private static final AdGaid instance = new AdGaid();
    /**
     * Volatile, so a value written on the background thread is seen by readers on other threads.
     */
    private volatile String gaid;

    public static AdGaid getInstance() {
        return instance;
    }

    public void setmContext(Context context) {
        // Only the application context is captured, so the background task holds no Activity.
        Context app = context.getApplicationContext();
        ExecutorUtils.runExecutorService(() -> gaid = AdvertisingUtils.getAdvertisingId(app));
    }

    /**
     * Null until the background lookup has finished, and again null if that lookup returns null.
     */
    public String getGaid() {
        return gaid;
    }
}

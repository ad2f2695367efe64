/*
 * Process-wide uncaught-exception hook that logs the failing thread and then passes the exception
 * to the handler installed before it. init must run to capture and replace the default handler;
 * uncaughtException then chains to the captured one.
 */
package com.minovex.adsdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.minovex.adsdk.common.util.LogUtil;

public class AdsdkCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = AdsdkCrashHandler.class.getSimpleName();
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    private static AdsdkCrashHandler instance;

    static AdsdkCrashHandler getInstance() {
        if (instance == null) {
            synchronized (AdsdkCrashHandler.class) {
                if (instance == null) {
                    instance = new AdsdkCrashHandler();
                }
            }
        }
        return instance;
    }


    public void init(@NonNull Context context) {
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (mDefaultCrashHandler != null) {
            // Installs itself only when a previous default handler exists, so there is always one
            // to forward to.
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        LogUtil.e(TAG, " thread-id = " + t.getId() + " thread-name = " + t.getName(), e);
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(t, e);
        }
    }
}

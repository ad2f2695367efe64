/*
 * Holds one Handler bound to the main looper, created at class load, so any thread can post work
 * to the UI thread.
 */
package com.minovex.dm.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, shared by the app.
 */
public class MainHandler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return handler;
    }
}

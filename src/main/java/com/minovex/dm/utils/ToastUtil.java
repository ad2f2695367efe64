/*
 * Shows short toasts on the application context from App, so callers need no context; the resource
 * overload resolves the string first.
 */
package com.minovex.dm.utils;

import android.widget.Toast;

import androidx.annotation.StringRes;

import com.minovex.dm.base.App;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(@StringRes int resId) {
        show(App.getContext().getString(resId));
    }
}

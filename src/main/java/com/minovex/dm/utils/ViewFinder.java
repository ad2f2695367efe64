/*
 * Generic findViewById wrappers that cast the result to the view type the caller expects.
 */
package com.minovex.dm.utils;

import android.app.Activity;
import android.view.View;

/**
 * Typed findViewById.
 */
public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View parent, int id) {
        // The cast is unchecked, so a wrong type fails with ClassCastException where the caller
        // assigns it; a missing id gives null.
        return (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    public static View findView(View parent, int id) {
        return find(parent, id);
    }
}

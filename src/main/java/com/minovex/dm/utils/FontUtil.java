/*
 * Hands out the app's typefaces. The bold title face and the bold monospace number face are
 * created on first use and cached in static fields; the body face is the platform default.
 */
package com.minovex.dm.utils;

import android.graphics.Typeface;

/**
 * The app's typefaces: titles bold, body text plain, numbers in a bold monospace face.
 */
public class FontUtil {
    private static Typeface titleTypeface;
    private static Typeface numberTypeface;

    public static Typeface getTitleTypeface() {
        if (titleTypeface == null) {
            titleTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        }
        return titleTypeface;
    }

    public static Typeface getTypeface() {
        return Typeface.DEFAULT;
    }

    public static Typeface getNumberTypeface() {
        if (numberTypeface == null) {
            numberTypeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
        }
        return numberTypeface;
    }
}

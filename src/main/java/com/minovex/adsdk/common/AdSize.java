/*
 * Holds a single shared instance, so every caller of getDefaultAdSize gets the same object.
 */
package com.minovex.adsdk.common;

/**
 * Size of a splash or offerwall ad; only the full-screen default is used.
 */
public class AdSize {
    private static final AdSize DEFAULT = new AdSize();

    public static AdSize getDefaultAdSize() {
        return DEFAULT;
    }
}

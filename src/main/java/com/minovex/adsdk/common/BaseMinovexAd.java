/*
 * Holds process-wide online and release flags, both true by default, behind static getters and
 * setters, plus the SDK version string that getVersion returns.
 */
package com.minovex.adsdk.common;

public class BaseMinovexAd {
    private static boolean isOnline = true;

    private static boolean isRelease = true;

    public static boolean isOnline() {
        return isOnline;
    }

    public static boolean isRelease() {
        return isRelease;
    }

    public static void setIsOnline(boolean isOnline) {
        BaseMinovexAd.isOnline = isOnline;
    }

    public static void setIsRelease(boolean isRelease) {
        BaseMinovexAd.isRelease = isRelease;
    }

    public static String getVersion() {
        return "3.4.12";
    }
}

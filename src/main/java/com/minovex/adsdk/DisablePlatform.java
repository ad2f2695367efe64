/*
 * Holds a process-wide static set of disabled platforms, created on the first add. remove and
 * contain called before any add do nothing and return false. contain matches on the platform's
 * name field, so any Platform with an equal name counts, not only the same object.
 */
package com.minovex.adsdk;

import com.minovex.adsdk.common.Platform;

import java.util.HashSet;
import java.util.Set;

class DisablePlatform {
    static Set<Platform> disablePlatformSet;

    public static void add(Platform platform) {
        init();
        disablePlatformSet.add(platform);
    }

    public static void remove(Platform platform) {
        if (disablePlatformSet != null) {
            disablePlatformSet.remove(platform);
        }
    }

    public static boolean contain(Platform platform) {
        if (disablePlatformSet != null) {
            for (Platform disablePlatform : disablePlatformSet) {
                if (disablePlatform.name.equals(platform.name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void init() {
        if (disablePlatformSet == null) {
            disablePlatformSet = new HashSet<>();
        }
    }

}

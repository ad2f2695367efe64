/*
 * Counts app launches through a single enum instance, storing the count as a long under one
 * preference key.
 */
package com.minovex.dm;

import com.minovex.dm.utils.PrefUtil;

public enum AppConfig {
    INSTANCE;

    private final static String BASE = "com.minovex.library.base".concat(".");
    private final static String LAUNCH_NUMBER = BASE.concat("app.launch.number");

    public void addLaunchNumber() {
        long num = getLaunchNumber() + 1;
        PrefUtil.putLong(LAUNCH_NUMBER, num);
    }

    public long getLaunchNumber() {
        return PrefUtil.getLong(LAUNCH_NUMBER, 0L);
    }

    public boolean isFirstLaunch() {
        // The first launch lasts until addLaunchNumber has stored 1 or more; a missing key reads
        // as 0.
        return getLaunchNumber() <= 0;
    }

}

// Stand-in for the AppLovin SDK: AppLovinSdkSettings.
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.List;

public class AppLovinSdkSettings {
    private boolean verboseLogging;
    private final List<String> testDeviceAdvertisingIds = new ArrayList<>();

    /**
     * Only stores the flag, which nothing here reads; the SDK's setting turns on its verbose
     * logging.
     */
    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public void setTestDeviceAdvertisingIds(List<String> ids) {
        testDeviceAdvertisingIds.clear();
        testDeviceAdvertisingIds.addAll(ids);
    }
}

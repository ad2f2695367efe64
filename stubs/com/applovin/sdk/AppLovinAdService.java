// Stand-in for the AppLovin SDK: AppLovinAdService.
package com.applovin.sdk;

import android.content.Context;

import standin.AppLovinFill;

public class AppLovinAdService {
    private final Context context;

    AppLovinAdService(Context context) {
        this.context = context;
    }

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        AppLovinFill.load(zoneId, false, listener);
    }

    public void loadNextAdForAdToken(String adToken, AppLovinAdLoadListener listener) {
        AppLovinFill.load(adToken, true, listener);
    }

    /**
     * Package name and time only, unlike the SDK's opaque token.
     */
    public String getBidToken() {
        return context.getPackageName() + ":" + System.currentTimeMillis();
    }
}

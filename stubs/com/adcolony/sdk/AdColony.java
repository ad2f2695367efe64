// Stand-in for the AdColony SDK: only the members adsdk_lib calls.
package com.adcolony.sdk;

import android.app.Activity;

import standin.PlaceholderAd;

public class AdColony {
    static Activity activity;
    static AdColonyRewardListener rewardListener;

    public static boolean configure(Activity a, String appId, String... zoneIds) {
        activity = a;
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        // Every request is filled later, whatever the zone or options; the real SDK may call
        // onRequestNotFilled instead.
        PlaceholderAd.later(() -> listener.onRequestFilled(new AdColonyInterstitial(listener)));
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    public static boolean removeRewardListener() {
        rewardListener = null;
        return true;
    }
}

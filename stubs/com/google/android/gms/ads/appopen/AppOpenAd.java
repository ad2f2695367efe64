// Stand-in for Google Mobile Ads: AppOpenAd and its load callback.
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import standin.PlaceholderAd;
import standin.AdmobFill;

public class AppOpenAd {
    final String adUnitId;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an app open ad for an orientation. */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        // The request and orientation are ignored here, unlike the real SDK, which uses the
        // orientation to choose the ad it loads.
        PlaceholderAd.later(() -> {
            int error = AdmobFill.error(adUnitId);
            if (error >= 0) {
                callback.onAppOpenAdFailedToLoad(error);
            } else {
                callback.onAppOpenAdLoaded(new AppOpenAd(adUnitId));
            }
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {}
        public void onAppOpenAdFailedToLoad(int errorCode) {}
    }
}

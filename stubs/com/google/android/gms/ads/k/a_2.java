// Stand-in for Google Mobile Ads: AppOpenAd and its load callback.
package com.google.android.gms.ads.k;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import standin.PlaceholderAd;
import standin.AdmobFill;

public class a_2 {
    final String adUnitId;

    private a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an app open ad for an orientation. */
    public static void a(Context context, String adUnitId, AdRequest request, int orientation, a_3 callback) {
        PlaceholderAd.later(() -> {
            int error = AdmobFill.error(adUnitId);
            if (error >= 0) {
                callback.onAppOpenAdFailedToLoad(error);
            } else {
                callback.onAppOpenAdLoaded(new a_2(adUnitId));
            }
        });
    }

    public abstract static class a_3 {
        public void onAppOpenAdLoaded(a_2 ad) {}
        public void onAppOpenAdFailedToLoad(int errorCode) {}
    }
}

// Stand-in for Google Mobile Ads: RewardedAd.
package com.google.android.gms.ads.n;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import standin.AdScreen;
import standin.AdmobFill;

public class c_2 {
    private final Context context;
    private final String adUnitId;
    private boolean loaded;

    public c_2(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /** Loads an ad. */
    public void a(AdRequest request, e callback) {
        AdScreen.later(() -> {
            int error = AdmobFill.error(context, adUnitId);
            loaded = error < 0;
            if (loaded) {
                callback.onRewardedAdLoaded();
            } else {
                callback.onRewardedAdFailedToLoad(error);
            }
        });
    }

    /** Shows the loaded ad once; the reward comes when the video has run. */
    public void a(Activity activity, d_2 callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(0);
            return;
        }
        loaded = false;
        AdScreen.showFullScreen(activity, "Ad " + adUnitId, true, new AdScreen.Listener() {
            @Override
            public void shown() {
                callback.onRewardedAdOpened();
            }

            @Override
            public void completed() {
                callback.onUserEarnedReward(new b_2(1));
            }

            @Override
            public void closed() {
                callback.onRewardedAdClosed();
            }
        });
    }
}

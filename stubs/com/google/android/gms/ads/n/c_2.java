// Stand-in for Google Mobile Ads: RewardedAd.
package com.google.android.gms.ads.n;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import standin.PlaceholderAd;
import standin.AdmobFill;

public class c_2 {
    private final String adUnitId;
    private boolean loaded;

    public c_2(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an ad. */
    public void a(AdRequest request, e callback) {
        PlaceholderAd.later(() -> {
            int error = AdmobFill.error(adUnitId);
            loaded = error < 0;
            if (loaded) {
                callback.onRewardedAdLoaded();
            } else {
                callback.onRewardedAdFailedToLoad(error);
            }
        });
    }

    /** Shows the loaded ad once; the reward comes when it is closed, the video watched. */
    public void a(Context activity, d_2 callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(0);
            return;
        }
        loaded = false;
        PlaceholderAd.showFullScreen(activity, callback::onRewardedAdOpened, () -> {
            callback.onUserEarnedReward(new b_2(1));
            callback.onRewardedAdClosed();
        });
    }
}

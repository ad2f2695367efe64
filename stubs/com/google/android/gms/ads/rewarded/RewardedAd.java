// Stand-in for Google Mobile Ads: RewardedAd.
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import standin.PlaceholderAd;
import standin.AdmobFill;

public class RewardedAd {
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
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
    public void show(Context activity, RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(0);
            return;
        }
        loaded = false;
        PlaceholderAd.showFullScreen(activity, callback::onRewardedAdOpened, () -> {
            // Every close pays a reward of 1 here, unlike the real SDK, which pays only when the
            // reward is earned, with the unit's amount.
            callback.onUserEarnedReward(new RewardItem(1));
            callback.onRewardedAdClosed();
        });
    }
}

// Stand-in for Google Mobile Ads: the older API's rewarded video singleton, loading and showing through
// the RewardedAd stand-in.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedVideoAd {
    private final Context context;
    private RewardedVideoAdListener listener;
    private RewardedAd ad;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener l) {
        listener = l;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        RewardedAd loading = new RewardedAd(context, adUnitId);
        ad = loading;
        loading.loadAd(request, new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                listener.onRewardedVideoAdFailedToLoad(errorCode);
            }
        });
    }

    public void show() {
        ad.show(context, new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                listener.onRewardedVideoAdOpened();
                // Started follows opened at once here, unlike the real SDK, which reports it when
                // the video begins playing.
                listener.onRewardedVideoStarted();
            }

            @Override
            public void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem reward) {
                listener.onRewardedVideoCompleted();
                listener.onRewarded(new RewardItem() {
                });
            }

            @Override
            public void onRewardedAdClosed() {
                listener.onRewardedVideoAdClosed();
            }
        });
    }
}

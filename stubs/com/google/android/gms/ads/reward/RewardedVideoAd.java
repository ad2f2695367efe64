// Stand-in for Google Mobile Ads: the older API's rewarded video singleton, loading and showing through
// the RewardedAd stand-in.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.n.b_2;
import com.google.android.gms.ads.n.c_2;
import com.google.android.gms.ads.n.d_2;
import com.google.android.gms.ads.n.e;

public class RewardedVideoAd {
    private final Context context;
    private RewardedVideoAdListener listener;
    private c_2 ad;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener l) {
        listener = l;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        c_2 loading = new c_2(context, adUnitId);
        ad = loading;
        loading.a(request, new e() {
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
        ad.a(context, new d_2() {
            @Override
            public void onRewardedAdOpened() {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
            }

            @Override
            public void onUserEarnedReward(b_2 reward) {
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

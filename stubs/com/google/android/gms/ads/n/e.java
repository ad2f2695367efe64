// Stand-in for Google Mobile Ads: RewardedAdLoadCallback.
package com.google.android.gms.ads.n;

public abstract class e {
    public void onRewardedAdLoaded() {}
    public void onRewardedAdFailedToLoad(int errorCode) {}
}

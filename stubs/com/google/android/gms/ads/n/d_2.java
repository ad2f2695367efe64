// Stand-in for Google Mobile Ads: RewardedAdCallback.
package com.google.android.gms.ads.n;

public abstract class d_2 {
    public void onRewardedAdOpened() {}
    public void onRewardedAdClosed() {}
    public void onRewardedAdFailedToShow(int errorCode) {}

    public abstract void onUserEarnedReward(b_2 reward);
}

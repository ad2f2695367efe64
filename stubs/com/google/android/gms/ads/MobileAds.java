// Stand-in for Google Mobile Ads: MobileAds under its real name with the older API (app id, the
// rewarded video singleton), as the older ad SDK uses it.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private static RewardedVideoAd rewardedVideoAd;

    public static void initialize(Context context, String applicationId) {
        g.a(context, null);
    }

    /** The one rewarded video ad, shown in the context of the first call. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd(context);
        }
        return rewardedVideoAd;
    }
}

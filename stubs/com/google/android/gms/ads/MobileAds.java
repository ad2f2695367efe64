// Stand-in for Google Mobile Ads: MobileAds (initialize, request configuration), with the older API (app id, the
// rewarded video singleton) as the older ad SDK uses it.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import standin.PlaceholderAd;

public class MobileAds {
    static RequestConfiguration configuration = new RequestConfiguration(java.util.Collections.emptyList());
    static boolean initialized;
    private static RewardedVideoAd rewardedVideoAd;

    /** Initialises the SDK and reports it asynchronously. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        PlaceholderAd.later(() -> {
            initialized = true;
            if (listener != null) {
                listener.onInitializationComplete(new InitializationStatus(initialized));
            }
        });
    }

    public static RequestConfiguration getRequestConfiguration() {
        return configuration;
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }

    public static void initialize(Context context, String applicationId) {
        initialize(context, (OnInitializationCompleteListener) null);
    }

    /** The one rewarded video ad, shown in the context of the first call. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd(context);
        }
        return rewardedVideoAd;
    }
}

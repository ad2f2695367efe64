// Stand-in for Facebook Audience Network: RewardedVideoAdExtendedListener.
package com.facebook.ads;

public interface RewardedVideoAdExtendedListener extends RewardedVideoAdListener {
    void onRewardedVideoActivityDestroyed();
}

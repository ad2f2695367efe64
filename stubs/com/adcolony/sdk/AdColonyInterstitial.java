// Stand-in for the AdColony SDK's filled ad: only the members adsdk_lib calls.
package com.adcolony.sdk;

import standin.PlaceholderAd;

public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;
    private boolean shown;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * True only once shown or destroyed; a real ad also expires with time.
     */
    public boolean isExpired() {
        return shown;
    }

    /** A completed ad is rewarded through the reward listener set at the time it closes. */
    public boolean show() {
        if (shown) {
            return false;
        }
        shown = true;
        PlaceholderAd.showFullScreen(AdColony.activity, () -> listener.onOpened(this), () -> {
            if (AdColony.rewardListener != null) {
                AdColony.rewardListener.onReward(new AdColonyReward());
            }
            listener.onClosed(this);
        });
        return true;
    }

    public boolean destroy() {
        shown = true;
        return true;
    }
}

// Stand-in for Facebook Audience Network: RewardedVideoAd.
package com.facebook.ads;

import android.content.Context;

import standin.FanFullScreenAd;

public class RewardedVideoAd extends FanFullScreenAd {
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected AdListener listener() {
        return listener;
    }

    @Override
    protected void onDisplayed() {
    }

    @Override
    protected void onCompleted() {
        if (listener != null) {
            listener.onRewardedVideoCompleted();
        }
    }

    @Override
    protected void onDismissed() {
        if (listener != null) {
            listener.onRewardedVideoClosed();
        }
    }
}

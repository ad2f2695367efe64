// Stand-in for Facebook Audience Network: InterstitialAd.
package com.facebook.ads;

import android.content.Context;

import standin.FanFullScreenAd;

public class InterstitialAd extends FanFullScreenAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected AdListener listener() {
        return listener;
    }

    @Override
    protected void onDisplayed() {
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
    }

    @Override
    protected void onCompleted() {
    }

    @Override
    protected void onDismissed() {
        if (listener != null) {
            listener.onInterstitialDismissed(this);
        }
    }
}

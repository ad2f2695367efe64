// Stand-in for Facebook Audience Network: NativeAdBase, loading a native ad with placeholder assets.
package com.facebook.ads;

import android.content.Context;

import standin.FanAd;

public abstract class NativeAdBase extends FanAd {
    NativeAdListener listener;

    NativeAdBase(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected AdListener listener() {
        return listener;
    }

    @Override
    protected void onLoaded() {
        listener.onMediaDownloaded(this);
    }
}

// Stand-in for Facebook Audience Network: NativeAdBase, loading a native ad with placeholder assets.
package com.facebook.ads;

import android.content.Context;

import standin.PlaceholderAd;
import standin.FanFill;

public abstract class NativeAdBase implements Ad {
    final Context context;
    final String placementId;
    NativeAdListener listener;
    boolean loaded;
    boolean destroyed;

    NativeAdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        PlaceholderAd.later(() -> {
            AdError error = FanFill.error(placementId);
            loaded = error == null;
            if (destroyed || listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded(this);
                listener.onMediaDownloaded(this);
            } else {
                listener.onError(this, error);
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}

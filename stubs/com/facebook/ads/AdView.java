// Stand-in for Facebook Audience Network: AdView, a banner showing a placeholder once loaded.
package com.facebook.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.PlaceholderAd;
import standin.FanFill;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(this);
            }
        });
    }

    /** A banner for a bid payload taken from a placement id and size name. */
    public AdView(Context context, String placementId, String adSizeName) throws Exception {
        this(context, placementId, AdSize.valueOf(adSizeName));
    }

    public void disableAutoRefresh() {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        PlaceholderAd.later(() -> {
            AdError error = FanFill.error(placementId);
            if (destroyed || listener == null) {
                return;
            }
            if (error != null) {
                listener.onError(this, error);
                return;
            }
            removeAllViews();
            int height = (int) (adSize.getHeight() * getResources().getDisplayMetrics().density);
            addView(PlaceholderAd.view(getContext()),
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public void loadAdFromBid(String bidPayload) {
        // The bid payload is ignored and an ordinary placeholder load runs, unlike Audience
        // Network, which loads the ad that the bid payload describes.
        loadAd();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) {
            listener.onLoggingImpression(this);
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
        removeAllViews();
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

// Stand-in for Google Mobile Ads: AdView, a banner that shows a placeholder once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.PlaceholderAd;
import standin.AdmobFill;

public class AdView extends FrameLayout {
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
                listener.onAdOpened();
            }
        });
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored here, unlike the real SDK, which sends its targeting with the ad
     * fetch.
     */
    public void loadAd(AdRequest request) {
        PlaceholderAd.later(() -> {
            int error = AdmobFill.error(adUnitId);
            if (error >= 0) {
                if (listener != null) {
                    listener.onAdFailedToLoad(error);
                }
                return;
            }
            removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            addView(PlaceholderAd.view(getContext()),
                    new LayoutParams((int) (adSize.widthDp * density), (int) (adSize.heightDp * density)));
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) {
            listener.onAdImpression();
        }
    }

    public void destroy() {
        removeAllViews();
        loaded = false;
        listener = null;
    }
}

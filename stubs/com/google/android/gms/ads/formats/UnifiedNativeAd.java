// Stand-in for Google Mobile Ads: UnifiedNativeAd, with placeholder assets.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

public class UnifiedNativeAd {
    private final String adUnitId;
    private AdListener listener;

    public UnifiedNativeAd(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    /**
     * Headline, body, call to action and icon are fixed placeholders here, not the assets served
     * with the ad as in the real SDK.
     */
    public String getHeadline() {
        return "Ad " + adUnitId;
    }

    public String getBody() {
        return "Placeholder native ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return new Image();
    }

    void impression() {
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    void click() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    public static class Image {
        public Drawable getDrawable() {
            return new ColorDrawable(0xFF607D8B);
        }
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}

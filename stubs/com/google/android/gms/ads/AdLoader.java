// Stand-in for Google Mobile Ads: AdLoader and its Builder (unified native ads).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import standin.PlaceholderAd;
import standin.AdmobFill;

public class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener listener;

    private AdLoader(String adUnitId, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener, AdListener listener) {
        this.adUnitId = adUnitId;
        this.nativeListener = nativeListener;
        this.listener = listener;
    }

    /** Loads a native ad. */
    public void loadAd(AdRequest request) {
        // The AdRequest is never read here, and whether a load fails, and with which code, comes
        // only from AdmobFill for this ad unit id, where the Google Mobile Ads SDK fetches the ad
        // from its servers using the request.
        PlaceholderAd.later(() -> {
            int error = AdmobFill.error(adUnitId);
            if (error >= 0) {
                if (listener != null) {
                    listener.onAdFailedToLoad(error);
                }
                return;
            }
            if (listener != null) {
                listener.onAdLoaded();
            }
            if (nativeListener != null) {
                nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(adUnitId, listener));
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener) {
            this.nativeListener = nativeListener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, nativeListener, listener);
        }
    }
}

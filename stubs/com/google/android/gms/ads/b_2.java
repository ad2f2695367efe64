// Stand-in for Google Mobile Ads: AdLoader and its Builder (unified native ads).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import standin.PlaceholderAd;
import standin.AdmobFill;

public class b_2 {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final com.google.android.gms.ads.AdListener listener;

    private b_2(String adUnitId, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener, com.google.android.gms.ads.AdListener listener) {
        this.adUnitId = adUnitId;
        this.nativeListener = nativeListener;
        this.listener = listener;
    }

    /** Loads a native ad. */
    public void a(AdRequest request) {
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

    public static class a_2 {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private com.google.android.gms.ads.AdListener listener;

        public a_2(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        /** For unified native ads. */
        public a_2 a(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener) {
            this.nativeListener = nativeListener;
            return this;
        }

        /** With an ad listener. */
        public a_2 a(com.google.android.gms.ads.AdListener listener) {
            this.listener = listener;
            return this;
        }

        public b_2 a() {
            return new b_2(adUnitId, nativeListener, listener);
        }
    }
}

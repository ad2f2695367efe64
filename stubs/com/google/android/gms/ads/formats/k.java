// Stand-in for Google Mobile Ads: UnifiedNativeAd, with placeholder assets.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

public class k {
    private final String adUnitId;
    private AdListener listener;

    public k(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    /** Destroys the ad. */
    public void a() {
        listener = null;
    }

    /** Headline. */
    public String e() {
        return "Ad " + adUnitId;
    }

    /** Body. */
    public String c() {
        return "Placeholder native ad";
    }

    /** Call to action. */
    public String d() {
        return "Open";
    }

    /** Icon. */
    public Image f() {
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
        /** The drawable. */
        public Drawable a() {
            return new ColorDrawable(0xFF607D8B);
        }
    }

    public interface b_2 {
        void onUnifiedNativeAdLoaded(k ad);
    }
}

// Stand-in for Google Mobile Ads: InterstitialAd.
package com.google.android.gms.ads;

import android.content.Context;

import standin.PlaceholderAd;
import standin.AdmobFill;

public class f {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public f(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void a(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a(AdRequest request) {
        PlaceholderAd.later(() -> {
            int error = AdmobFill.error(adUnitId);
            loaded = error < 0;
            if (listener != null) {
                if (loaded) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(error);
                }
            }
        });
    }

    /** Shows the loaded ad once. */
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        PlaceholderAd.showFullScreen(context, () -> {
            if (listener != null) {
                listener.onAdOpened();
                listener.onAdImpression();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }
}

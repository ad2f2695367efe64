// Stand-in for Google Mobile Ads: InterstitialAd.
package com.google.android.gms.ads;

import android.content.Context;

import standin.PlaceholderAd;
import standin.AdmobFill;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored here, unlike the real SDK, which sends it with the ad fetch.
     */
    public void loadAd(AdRequest request) {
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
    public void show() {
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

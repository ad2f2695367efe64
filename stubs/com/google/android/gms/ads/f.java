// Stand-in for Google Mobile Ads: InterstitialAd.
package com.google.android.gms.ads;

import android.content.Context;

import standin.AdScreen;
import standin.AdmobFill;

public class f {
    private final Context context;
    private String adUnitId;
    private a_2 listener;
    private boolean loaded;

    public f(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a(AdRequest request) {
        AdScreen.later(() -> {
            int error = AdmobFill.error(context, adUnitId);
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
        AdScreen.showFullScreen(context, "Ad " + adUnitId, false, new AdScreen.Listener() {
            @Override
            public void shown() {
                if (listener != null) {
                    listener.onAdOpened();
                    listener.onAdImpression();
                }
            }

            @Override
            public void completed() {
            }

            @Override
            public void closed() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}

// Stand-in for the Tencent GDT SDK's interstitial: filled asynchronously, shown as a placeholder.
package com.qq.e.ads.interstitial;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import standin.PlaceholderAd;

public class InterstitialAD {
    private final Activity activity;
    private InterstitialADListener listener;
    private boolean loaded;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
    }

    public void setADListener(InterstitialADListener l) {
        listener = l;
    }

    public void loadAD() {
        // Every load fills here, unlike the real SDK, which can report no fill through onNoAD.
        PlaceholderAd.later(() -> {
            loaded = true;
            listener.onADReceive();
        });
    }

    public void show() {
        show(activity);
    }

    public void show(Activity a) {
        if (!loaded) {
            listener.onNoAD(new AdError(4014, "no ad loaded"));
            return;
        }
        loaded = false;
        PlaceholderAd.showFullScreen(a, () -> {
            listener.onADOpened();
            listener.onADExposure();
        }, () -> listener.onADClosed());
    }

    public void destroy() {
        loaded = false;
    }
}

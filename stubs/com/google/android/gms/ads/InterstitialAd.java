// Stand-in for Google Mobile Ads: InterstitialAd under its real name and members, as the older ad SDK uses it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd extends f {
    public InterstitialAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        a(adUnitId);
    }

    public void setAdListener(AdListener listener) {
        a(listener);
    }

    public void loadAd(AdRequest request) {
        a(request);
    }

    public void show() {
        b();
    }
}

/*
 * AdView subclass that clears its listener and destroys itself whenever it is detached from a
 * window. Removing it from its container ends that ad instance.
 */
package com.minovex.adsdk.mediation.facebook;

import android.content.Context;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

class FbBannerView extends AdView {
    public FbBannerView(Context context, String s, AdSize adSize) {
        super(context, s, adSize);
    }

    public FbBannerView(Context context, String s, String s1) throws Exception {
        super(context, s, s1);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The superclass detach handling runs first, before the listener is cleared and the ad
        // destroyed.
        super.onDetachedFromWindow();
        setAdListener(null);
        destroy();
    }
}

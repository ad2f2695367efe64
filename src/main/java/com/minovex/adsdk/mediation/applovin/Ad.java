/*
 * Wraps an AppLovin ad. destroy() tears down a banner's view, then drops the stored ad; a native
 * ad is only dropped.
 */
package com.minovex.adsdk.mediation.applovin;

import com.applovin.adview.AppLovinAdView;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.BaseAd;

class Ad<T> extends BaseAd<T> {

    public Ad(AdType type) {
        super(type);
    }

    @Override
    public void destroy() {
        if(getAd() == null) {
            setAd(null);
            return;
        }

        switch (getAdType()) {
            case NATIVE:
                break;
            // A BANNER must hold an AppLovinAdView, or the cast throws.
            case BANNER:
                ((AppLovinAdView) getAd()).destroy();
                break;
        }
        setAd(null);
    }
}

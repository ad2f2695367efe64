/*
 * Holds one Facebook ad object in the shared base ad. On destroy, a banner is cast to AdView, its
 * listener is cleared and it is destroyed. An interstitial is destroyed only if it is an Ad. The
 * stored ad is then cleared in every case.
 */
package com.minovex.adsdk.mediation.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdView;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.BaseAd;

public class FacebookAd<T> extends BaseAd<T> {

    public FacebookAd(AdType adType) {
        super(adType);
    }

    @Override
    public void destroy() {

        if (getAd() != null) {
            switch (getAdType()) {
                case BANNER:
                    ((AdView) getAd()).setAdListener(null);
                    ((AdView) getAd()).destroy();
                    break;
                case INTERSTITIAL:
                    if (getAd() instanceof Ad) {
                        ((Ad) getAd()).destroy();
                    }
                    break;
                default:
                    break;
            }
        }

        setAd(null);
    }
}

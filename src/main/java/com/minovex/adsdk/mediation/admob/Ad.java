package com.minovex.adsdk.mediation.admob;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.BaseAd;

/**
 * Wraps an AdMob ad object; destroy() casts it by ad type, so a NATIVE ad must hold a
 * UnifiedNativeAd and a BANNER an AdView.
 */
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
                ((UnifiedNativeAd) getAd()).destroy();
                break;
            // The listener is cleared before destroy() so the banner holds no callback into this
            // wrapper.
            case BANNER:
                ((AdView) getAd()).setAdListener(null);
                ((AdView) getAd()).destroy();
                break;
        }
        setAd(null);
    }
}

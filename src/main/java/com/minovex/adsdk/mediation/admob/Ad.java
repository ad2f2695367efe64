package com.minovex.adsdk.mediation.admob;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.formats.k;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.BaseAd;

/**
 * Wraps an AdMob ad object; destroy() casts it by ad type, so a NATIVE ad must hold a k and a
 * BANNER a d_2.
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
                ((k) getAd()).a();
                break;
            // The listener is cleared before a() so the banner holds no callback into this
            // wrapper.
            case BANNER:
                ((d_2) getAd()).setAdListener(null);
                ((d_2) getAd()).a();
                break;
        }
        setAd(null);
    }
}

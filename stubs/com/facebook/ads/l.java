// Stand-in for Facebook Audience Network: NativeAd under the name the older ad SDK uses.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class l extends NativeAd {
    public l(Context context, String placementId) {
        super(context, placementId);
    }

    /** setAdListener */
    public void a(m listener) {
        setAdListener(listener);
    }

    /** loadAd */
    public void h() {
        loadAd();
    }

    /** destroy */
    public void i() {
        destroy();
    }

    /** hasCallToAction */
    public boolean j() {
        return hasCallToAction();
    }

    /** getAdCallToAction */
    public String n() {
        return getAdCallToAction();
    }

    /** getAdvertiserName */
    public String l() {
        return getAdvertiserName();
    }

    /** getAdBodyText */
    public String m() {
        return getAdBodyText();
    }

    /** getSponsoredTranslation */
    public String o() {
        return getSponsoredTranslation();
    }

    /** registerViewForInteraction */
    public void a(View view, MediaView mediaView, List<View> clickableViews) {
        registerViewForInteraction(view, mediaView, clickableViews);
    }
}

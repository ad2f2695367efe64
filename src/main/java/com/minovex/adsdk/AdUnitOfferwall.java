/*
 * Offerwall ad unit that loads through the adapter with AdSize.getDefaultAdSize() and shows into a
 * parent view supplied by the caller. It has no try/catch, so adapter exceptions reach the caller.
 */
package com.minovex.adsdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdSize;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.Platform;

import java.io.Serializable;

class AdUnitOfferwall extends AdUnit implements Serializable {

    public AdUnitOfferwall() {

    }

    public AdUnitOfferwall(final String placementId, String adUnitId, Platform platform, int priority, AdConfig adConfig) {
        super(placementId, adUnitId, platform, AdType.OFFERWALL, priority, adConfig);
    }

    @Override
    public void load(Activity activity, Adapter.IAdLoadListener adLoadListener, StatisticManager.IStatisticLoadListener statisticLoadListener) {
        super.load(activity, adLoadListener, statisticLoadListener);
        // When no adapter is found nothing happens here; the base load has already reported that
        // to the listener.
        if (getAdapter() != null) {
            getAdapter().loadOfferwallAd(getAdUnitId(), activity, AdSize.getDefaultAdSize(), adLoadListener);
        }
    }

    @Override
    public void show(ViewGroup viewGroup, Adapter.IAdShowListener adShowListener) {
        super.show(viewGroup, adShowListener);
        // Throws IllegalArgumentException for a null parent before the adapter is touched.
        if (viewGroup == null)
            throw new IllegalArgumentException("need parent viewgroup when show offerwall ad");

        if (getAdapter() != null) {
            getAdapter().showOfferwallAd(getAdUnitId(), viewGroup, adShowListener);
        }
    }
}

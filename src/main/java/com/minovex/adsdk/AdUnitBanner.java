/*
 * Banner ad unit: it loads a banner through the platform adapter with the placement's configured
 * size and shows it into a parent view supplied by the caller. Both steps first point the adapter
 * at AdHelper's current activity, and the Platform.MOPUB load cap shared through AdHelper can stop
 * a load.
 */
package com.minovex.adsdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.BannerSize;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.util.LogUtil;

import java.io.Serializable;

class AdUnitBanner extends AdUnit implements Serializable {

    static final String TAG = "ADSDK_AdUnitBanner";

    public AdUnitBanner() {
    }

    /**
     * The size comes from AdHelper per placement, so all units of one placement share it.
     */
    private BannerSize getBannerSize() {
        return AdHelper.getInstance().getBannerSize(getPlacementId());
    }

    /**
     * Asks the adapter to remove the banner already shown for this unit; does nothing when no
     * adapter is found.
     */
    public void destroyShowedBanner() {
        if (getAdapter() != null) {
            getAdapter().destroyShowedBanner(getAdUnitId());
        }
    }

    public AdUnitBanner(final String placementId, String adUnitId, Platform platform, int priority, AdConfig adConfig) {
        super(placementId, adUnitId, platform, AdType.BANNER, priority, adConfig);
    }

    @Override
    public void load(Activity activity, Adapter.IAdLoadListener adLoadListener, StatisticManager.IStatisticLoadListener statisticLoadListener) {
        super.load(activity, adLoadListener, statisticLoadListener);
        try {
            // When the Platform.MOPUB cap is on and the shared counter has reached
            // mopubServerLoadTimes, it returns without loading and without calling the listener.
            if (mopubControlLoadCounts()) {
                if (AdHelper.mopubHaveLoadedTimes >= AdHelper.mopubServerLoadTimes) {
                    return;
                }
            }
            if (getAdapter() != null) {
                // The adapter receives AdHelper's activity, while the activity parameter goes to
                // loadBannerAd itself.
                getAdapter().setMainActivity(AdHelper.getInstance().getActivity());
                getAdapter().loadBannerAd(getAdUnitId(), activity, getBannerSize(), adLoadListener);
                mopubLoadStatistic();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "AdUnitBanner load() exception = " + e.getMessage());
        }
    }

    @Override
    public void show(ViewGroup viewGroup, Adapter.IAdShowListener adShowListener) {
        super.show(viewGroup, adShowListener);
        // A null parent is logged and ignored instead of thrown, unlike in the native and
        // offerwall units.
        if (viewGroup == null) {
            LogUtil.e(TAG, "need parent viewgroup when show banner ad");
            return;
        }
        try {
            if (getAdapter() == null) {
                return;
            }
            getAdapter().setMainActivity(AdHelper.getInstance().getActivity());
            getAdapter().showBannerAd(getAdUnitId(), viewGroup, adShowListener);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "AdUnitBanner show() exception = " + e.getMessage());
        }
    }
}

/*
 * Splash-ad unit that forwards loading and showing to its adapter, reading per-placement settings
 * from the AdHelper singleton. load calls the base load, then, if an adapter exists, sets the
 * adapter's splash timeout before asking it to load with the placement's ad size. show calls the
 * base show and then hands the container to the adapter. Adapter exceptions are caught and logged
 * rather than thrown.
 */
package com.minovex.adsdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdSize;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.util.LogUtil;

import java.io.Serializable;

/**
 * 开始页面的广告加载和显示
 */
class AdUnitSplash extends AdUnit implements Serializable {
    static final String TAG = AdUnitSplash.class.getSimpleName();


    public AdUnitSplash() {

    }

    public AdUnitSplash(String placementId, String adUnitId, Platform platform, int priority, AdConfig config) {
        super(placementId, adUnitId, platform, AdType.SPLASH, priority, config);
    }


    /**
     * Looked up from AdHelper by placement id on each call, so the size is not cached in this
     * unit.
     */
    private AdSize getAdSize() {
        return AdHelper.getInstance().getAdSize(getPlacementId());
    }

    @Override
    public void load(Activity activity, Adapter.IAdLoadListener iAdLoadListener, StatisticManager.IStatisticLoadListener statisticLoadListener) {
        super.load(activity, iAdLoadListener, statisticLoadListener);
        try {
            if (getAdapter() != null) {
                // The timeout is set before loadSplashAd so the load starts with the value for
                // this placement.
                getAdapter().setSplashTimeout(AdHelper.getInstance().getSplashTimeout(getPlacementId()));
                getAdapter().loadSplashAd(getAdUnitId(), activity, getAdSize(), iAdLoadListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "AdUnitSplash load() exception = " + e.getMessage());
        }
    }


    @Override
    public void show(ViewGroup container, Adapter.IAdShowListener iAdShowLister) {
        super.show(container, iAdShowLister);
        try {
            if (getAdapter() != null) {
                getAdapter().showSplashAd(getAdUnitId(), container, iAdShowLister);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "AdUnitSplash show() exception = " + e.getMessage());
        }
    }


}

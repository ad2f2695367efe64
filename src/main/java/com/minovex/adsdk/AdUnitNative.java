/*
 * Native ad unit: it loads through the adapter's native call and shows into a parent view supplied
 * by the caller, using a layout resource that AdHelper picks for this placement and platform.
 */
package com.minovex.adsdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.util.LogUtil;

import java.io.Serializable;

class AdUnitNative extends AdUnit implements Serializable {

    static final String TAG = "ADSDK_AdUnitNative";

    public AdUnitNative() {

    }

    public AdUnitNative(final String placementId, String adUnitId, Platform platform, int priority, AdConfig adConfig) {

        super(placementId, adUnitId, platform, AdType.NATIVE, priority, adConfig);

    }

    /**
     * The resource id is looked up by placement and platform name, so each platform can have its
     * own layout.
     */
    private int getLayoutResId() {
        return AdHelper.getInstance().getLayoutResId(getPlacementId(), getPlatform().getName());
    }

    @Override
    public void load(Activity activity, Adapter.IAdLoadListener adLoadListener, StatisticManager.IStatisticLoadListener statisticLoadListener) {
        super.load(activity, adLoadListener, statisticLoadListener);
        // No load cap or load counting applies to native units; exceptions are logged and not
        // rethrown.
        try {
            if (getAdapter() != null) {
                getAdapter().loadNativeAd(getAdUnitId(), activity, adLoadListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "AdUnitNative load() exception = " + e.getMessage());
        }
    }

    @Override
    public void show(ViewGroup viewGroup, Adapter.IAdShowListener adShowListener) {
        super.show(viewGroup, adShowListener);
        // The check sits outside the try, so a null parent throws IllegalArgumentException to the
        // caller.
        if (viewGroup == null)
            throw new IllegalArgumentException("need parent viewgroup when show banner ad");

        try {
            if (getAdapter() != null) {
                getAdapter().showNativeAd(getAdUnitId(), viewGroup, getLayoutResId(), adShowListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "AdUnitNative show() exception = " + e.getMessage());
        }
    }

}

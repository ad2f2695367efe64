/*
 * Shows a native placement in a container remembered by weak reference. show reports EmptyAdgoups
 * to the listener when there are no units, rebinds the container when a different one is passed,
 * and then hands off to innerShow; unlike the banner placement, nothing shows again on its own
 * after a load or a timer.
 */
package com.minovex.adsdk;

import android.view.ViewGroup;

import com.minovex.adsdk.common.IADListener;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.common.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

class PlacementAdUnitsNative extends PlacementAdUnits {
    private WeakReference<ViewGroup> weakRefParent;
    private static String TAG = "ADSDK_PlacementAdUnitsBanner";

    public PlacementAdUnitsNative(AdConfig.PlacementInfo placementInfo, List<AdUnit> thisLoadAdUnits) {
        super(placementInfo, thisLoadAdUnits);
    }

    @Override
    protected ViewGroup getParent() {
        if (weakRefParent != null && weakRefParent.get() != null) {
            return weakRefParent.get();
        }
        return null;
    }

    @Override
    public void show(ViewGroup parentGroup) {
        if (adUnits == null || adUnits.isEmpty()) {
            LogUtil.e(TAG, "try to show empty adGroups");
            if (placementListener != null) {
                placementListener.onError("", AdError.EmptyAdgoups);
            }
            return;
        }
        // A null argument keeps the container stored earlier rather than clearing it, and
        // innerShow still runs.
        if (parentGroup != null) {
            if (getParent() != parentGroup) {
                weakRefParent = new WeakReference<>(parentGroup);
            }
        }
        innerShow();
    }
}

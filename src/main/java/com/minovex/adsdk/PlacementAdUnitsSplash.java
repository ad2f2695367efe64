/*
 * Shows a splash placement in a container held by weak reference, and shows again by itself after
 * a successful load while that container has no children. show stores the container and calls
 * innerShow; onSuccess feeds the stored container back into show, so nothing appears on load until
 * show has been called once.
 */
package com.minovex.adsdk;

import android.view.ViewGroup;

import com.minovex.adsdk.common.IADListener;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.common.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

class PlacementAdUnitsSplash extends PlacementAdUnits {

    private WeakReference<ViewGroup> weakRefParent;
    private static String TAG = "ADSDK_PlacementAdUnitsSplash";

    public PlacementAdUnitsSplash(AdConfig.PlacementInfo placementInfo, List<AdUnit> thisLoadAdUnits) {
        super(placementInfo, thisLoadAdUnits);
    }

    @Override
    protected ViewGroup getParent() {
        // Logged at error level each time, including the calls made from onSuccess.
        LogUtil.e(TAG,"getParent()");
        if (weakRefParent != null && weakRefParent.get() != null) {
            return weakRefParent.get();
        }
        return null;
    }

    @Override
    public void onSuccess(String reason) {
        super.onSuccess(reason);
        // A container that already holds a view is left alone; a null container, never set or
        // already collected, skips the auto-show.
        if (getParent() != null && getParent().getChildCount() == 0) {
            show(getParent());
        }
    }

    @Override
    public void show(ViewGroup parentGroup) {
        LogUtil.e(TAG, "show() parent = " + parentGroup);
        if (adUnits == null || adUnits.isEmpty()) {
            LogUtil.e(TAG, "try to show empty adGroups");
            if (placementListener != null) {
                placementListener.onError("", AdError.EmptyAdgoups);
            }
            return;
        }
        // Passing null leaves the earlier container in place; innerShow runs either way.
        if (parentGroup != null) {
            if (getParent() != parentGroup) {
                weakRefParent = new WeakReference<>(parentGroup);
            }
        }
        innerShow();


    }


}

/*
 * Builds AdMob native containers for a cache task. The layout registered for the parent group's
 * placement and this platform is looked up and passed, with the application context, ad id and
 * parent group, to a new NativeAdMobView.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.naitve;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.MinovexADSDKSetting;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class NativeAdMobTask extends ADCacheTask {

    public NativeAdMobTask(ADGroup parent, ADPlatform adPlatform, String id) {
        super(parent, adPlatform, id);
    }

    @Override
    protected ADContainer createAdView() {
        final int adLayout = MinovexADSDKSetting.getNativeAdLayout(mParent.GetPlacementId(), mADPlatform);
        // -1 means no layout was registered, so creation stops with a RuntimeException that names
        // the method used to register one.
        if (adLayout == -1) {
            throw new RuntimeException("must set Admob native layout, use MinovexADSDKSetting.addNativeAdLayout");
        }
        return new NativeAdMobView(MinovexADManager.getApplicationContext(), mId, adLayout, mParent);
    }

}

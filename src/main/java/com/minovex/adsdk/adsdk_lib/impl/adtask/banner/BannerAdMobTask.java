/*
 * Creates the AdMob banner container for a cached banner task, with a size built from the
 * application context.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.banner;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.MinovexADSDKSetting;
import com.minovex.adsdk.adsdk_lib.adplatform.admob.AdmobBannerSize;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class BannerAdMobTask extends ADCacheTask {

    public BannerAdMobTask(ADGroup group, ADPlatform adPlatform, String adPlatformID) {
        super(group, adPlatform, adPlatformID);
    }

    @Override
    protected ADContainer createAdView() {
        AdmobBannerSize size = new AdmobBannerSize(MinovexADManager.getApplicationContext());
        String strTestDevice = "";
        // Outside release mode, the AdMob platform setting supplies a test device ID. In release
        // mode an empty string is passed instead.
        if (MinovexADSDKSetting.IsReleaseMode() == false) {
            strTestDevice = GetADGroup().GetADGroupSet().getADManager().GetPlatformSetting(ADPlatform.AdMob, true).GetTestDeviceID();
        }
        // The task passes itself so the view can reach the group set for application events, and
        // mId becomes the banner's placement ID.
        AdMobBannerView adContainer = new AdMobBannerView(this, mId, size, strTestDevice);
        return adContainer;
    }
}

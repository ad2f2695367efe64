/*
 * Creates the AppLovin banner container for a cached banner task, with a size built from the
 * application context and the task's placement ID.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.banner;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.adplatform.applovin.AppLovinBannerSize;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class BannerAppLovinTask extends ADCacheTask {

    public BannerAppLovinTask(ADGroup group, ADPlatform adPlatform, String adPlatformID) {
        super(group, adPlatform, adPlatformID);
    }

    @Override
    protected ADContainer createAdView() {
        AppLovinBannerSize size = new AppLovinBannerSize(MinovexADManager.getApplicationContext());
        // No parent task is passed, because this view registers only its own SDK listener and no
        // application events.
        AppLovinBannerView adContainer = new AppLovinBannerView(mId, size);
        return adContainer;
    }
}

/*
 * Creates the Toutiao banner container for a cached banner task, with a size built from the
 * application context.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.banner;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.adplatform.toutiao.ToutiaoBannerSize;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.ADManagerImpl;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class BannerToutiaoTask extends ADCacheTask {

    public BannerToutiaoTask(ADGroup group, ADPlatform adPlatform, String adPlatformID) {
        super(group, adPlatform, adPlatformID);
    }

    @Override
    protected ADContainer createAdView() {
        ToutiaoBannerSize size = new ToutiaoBannerSize(MinovexADManager.getApplicationContext());
        // The manager is reached through the group and its group set, and is passed to the view
        // with mId and the size.
        ADManagerImpl manager = GetADGroup().GetADGroupSet().getADManager();
        ToutiaoBannerView adContainer = new ToutiaoBannerView(manager, mId, size);
        return adContainer;
    }
}

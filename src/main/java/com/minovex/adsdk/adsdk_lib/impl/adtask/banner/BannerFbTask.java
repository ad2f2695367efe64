/*
 * Creates the Facebook banner container for a cached banner task, with a size built from the
 * application context and the task's placement ID.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.banner;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.adplatform.facebook.FbBannerSize;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class BannerFbTask extends ADCacheTask {

    public BannerFbTask(ADGroup group, ADPlatform adPlatform, String adPlatformID) {
        super(group, adPlatform, adPlatformID);
    }

    @Override
    protected ADContainer createAdView() {
        FbBannerSize size = new FbBannerSize(MinovexADManager.getApplicationContext());
        // The task itself is handed to FbBannerView together with mId and the size.
        FbBannerView adContainer = new FbBannerView(this, mId, size);
        return adContainer;
    }

}

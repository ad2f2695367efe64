/*
 * Cached interstitial task whose createAdView returns a new ToutiaoInterstitalView for the task's
 * id; that view requests a full-screen video ad and forwards its events.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class InterstitialToutiaoTask extends ADCacheTask {

    public InterstitialToutiaoTask(ADGroup adGroup, ADPlatform source, String id) {
        super(adGroup, source, id);
    }

    @Override
    protected ADContainer createAdView() {
        return new ToutiaoInterstitalView(mId);
    }
}

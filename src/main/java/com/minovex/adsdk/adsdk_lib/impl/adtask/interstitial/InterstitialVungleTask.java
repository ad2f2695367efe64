/*
 * Cached interstitial task whose createAdView returns a new VungleInterstitalView built from the
 * task's id, which handles loading, showing and event callbacks.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class InterstitialVungleTask extends ADCacheTask {

    public InterstitialVungleTask(ADGroup adGroup, ADPlatform source, String id) {
        super(adGroup, source, id);
    }

    @Override
    protected ADContainer createAdView() {
        return new VungleInterstitalView(mId);
    }
}

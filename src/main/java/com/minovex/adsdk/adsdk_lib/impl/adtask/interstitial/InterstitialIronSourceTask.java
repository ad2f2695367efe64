/*
 * Cached interstitial task whose createAdView returns a new IronSourceInterstitialView for the
 * task's id; that view does the loading, the showing and the event forwarding.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class InterstitialIronSourceTask extends ADCacheTask {

    public InterstitialIronSourceTask(ADGroup adGroup, ADPlatform source, String id) {
        super(adGroup, source, id);
    }

    @Override
    protected ADContainer createAdView() {
        return new IronSourceInterstitialView(mId);
    }
}

/*
 * Creates an AppLovinInterstitialView for the task's ID whenever ADCacheTask asks for a container;
 * all other behavior is inherited from ADCacheTask.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class InterstitialAppLovinTask extends ADCacheTask {

    @Override
    protected ADContainer createAdView() {
        return new AppLovinInterstitialView(mId);
    }


    public InterstitialAppLovinTask(ADGroup adGroup,ADPlatform platform, String strID) {
        super(adGroup,platform,strID);
    }

}

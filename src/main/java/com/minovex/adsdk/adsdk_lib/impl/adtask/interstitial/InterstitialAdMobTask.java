/*
 * Creates AdMob interstitial views for the cache task. It passes the AdMob test device ID from the
 * platform settings only outside release mode.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import com.minovex.adsdk.adsdk_lib.MinovexADSDKSetting;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class InterstitialAdMobTask extends ADCacheTask {

    @Override
    protected ADContainer createAdView() {
        String testDeviceID = "";

        // In release mode the ID stays empty, so AdMobInterstitalView adds no test device to its
        // request.
        if(!MinovexADSDKSetting.IsReleaseMode()) {
            testDeviceID = GetADGroup().GetADGroupSet().getADManager().GetPlatformSetting(ADPlatform.AdMob,true).GetTestDeviceID();
        }
        return new AdMobInterstitalView(mId,testDeviceID);
    }

    @Override
    protected boolean isAlwaysCreateIntance() {
        // Returns true unconditionally; ADCacheTask decides what this flag changes.
        return true;
    }


    public InterstitialAdMobTask(ADGroup adGroup,ADPlatform platform, String strID) {
        super(adGroup,platform,strID);
    }

}

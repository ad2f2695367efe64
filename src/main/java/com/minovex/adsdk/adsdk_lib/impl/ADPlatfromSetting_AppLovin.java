/*
 * Starts AppLovin once per process, using the configured app ID as the SDK key, then turns on
 * verbose logging.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.adplatform.applovin.AppLovinUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

class ADPlatfromSetting_AppLovin extends ADPlatformSetting {
    static boolean mInit = false;
    public ADPlatfromSetting_AppLovin(ADPlatform adPlatform) {
        super(adPlatform);
    }

    @Override
    protected String[] EnsureFiles() {
        return new String[]{"com.applovin.sdk.AppLovinSdk"};
    }

    @Override
    public boolean Init(ADManagerImpl adManager) {
        if (!mInit) {
            // A missing key clears the flag and returns false so a later call can retry. After
            // success, every call returns true without redoing setup.
            mInit = true;
            String appID = GetAppID();
            if(appID.length() > 0) {
                AppLovinUtils.SetSdkKey(appID);
                AppLovinUtils.InitializeSdk(MinovexADManager.getApplicationContext());
                AppLovinUtils.SetVerboseLoggingOn("true");
            }
            else {
                ADSDKLog.Log("error: applovin init without sdk key!");
                mInit = false;
                return false;
            }
        }
        return true;
    }
}

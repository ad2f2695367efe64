/*
 * Starts the Chartboost SDK once and needs both app ID and app sign; Init's result reports whether
 * initialisation happened.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import com.minovex.adsdk.adsdk_lib.adplatform.chartboost.ChartboostInitManager;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

class ADPlatformSetting_ChartBoost extends ADPlatformSetting {
    static boolean mInit = false;

    public ADPlatformSetting_ChartBoost(ADPlatform adPlatform) {
        super(adPlatform);
    }

    protected String[] EnsureFiles() {
        return new String[]{"com.chartboost.sdk.Chartboost"};
    }

    @Override
    public boolean Init(ADManagerImpl adManager) {
        if (!mInit) {
            mInit = true;
            String appID = GetAppID();
            String appSign = GetAppSign();
            // When either value is missing, the flag is reset so a later Init can retry after the
            // values are set, and Init returns false.
            if(appID.length() <= 0 || appSign.length() <= 0) {
                mInit = false;
                ADSDKLog.Log("error: chartboost init without appid or appsign!");
            }
            else {
                ChartboostInitManager.InitSDK(appID, appSign);
            }
        }
        return mInit;
    }
}

/*
 * Starts the Vungle SDK through VungleInitManager, whose shared init state takes the place of a
 * local flag: Init calls initSDK whenever that state is not Success.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.adplatform.ADPlatformSDKInitState;
import com.minovex.adsdk.adsdk_lib.adplatform.vungle.VungleInitManager;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

class ADPlatfromSetting_Vungle extends ADPlatformSetting {
    public ADPlatfromSetting_Vungle(ADPlatform adPlatform) {
        super(adPlatform);
    }

    @Override
    protected String[] EnsureFiles() {
        return new String[]{"com.vungle.warren.Vungle"};
    }

    @Override
    public boolean Init(ADManagerImpl adManager) {
        if(VungleInitManager.getInitHelper().getInitState() != ADPlatformSDKInitState.Success) {
            String appID = GetAppID();
            if(appID.length() > 0) {
                // The result of initSDK is not checked; true is returned right after the call.
                VungleInitManager.initSDK(MinovexADManager.getApplicationContext(), appID);
            }
            else {
                ADSDKLog.Log("error: vungle init without sdk key!");
                return false;
            }
        }
        return true;
    }
}

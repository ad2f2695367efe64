/*
 * Starts Unity Ads once per process with the app ID and a test-mode flag. That flag is read from
 * JSON together with the base appID and appSign.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.adplatform.unity.UnityUtils;
import com.minovex.adsdk.adsdk_lib.impl.utils.JsonUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

import org.json.JSONObject;

class ADPlatformSetting_Unity extends ADPlatformSetting {
    static boolean mInit = false;
    boolean mTestMode = false;

    public ADPlatformSetting_Unity(ADPlatform adPlatform) {
        super(adPlatform);
    }

    @Override
    protected String[] EnsureFiles() {
        return new String[]{"com.unity3d.ads.UnityAds"};
    }

    @Override
    public boolean Init(ADManagerImpl adManager) {
        if (!mInit) {
            mInit = true;
            String appID = GetAppID();
            // A missing app ID clears the static flag and returns false, so Init can be retried
            // once the ID is available.
            if(appID.length() > 0) {
                UnityUtils.Initialize(MinovexADManager.getApplication(), MinovexADManager.getApplicationContext(), appID, mTestMode);
            }
            else {
                ADSDKLog.Log("error: unityads init without appID");
                mInit = false;
                return false;
            }
        }
        return true;
    }

    @Override
    public void ParseFromJson(JSONObject jsonObject) {
        super.ParseFromJson(jsonObject);
        // Defaults to false when testMode is absent. It must be parsed before Init, because Init
        // passes it to Initialize only on the first successful call.
        mTestMode = JsonUtils.getBoolean(jsonObject, "testMode", false);
    }
}

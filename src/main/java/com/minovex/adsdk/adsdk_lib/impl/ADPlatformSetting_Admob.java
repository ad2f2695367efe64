/*
 * Configures AdMob. Init starts MobileAds once per process with the app ID. GetTestDeviceID
 * returns the configured test device, where the value "auto" asks AdmobAdapter to derive one from
 * the application context.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;
import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.impl.utils.JsonUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.mediation.admob.AdmobAdapter;

import org.json.JSONObject;

class ADPlatformSetting_Admob extends ADPlatformSetting {
    /**
     * Static, so it guards across all instances. It is set before the ID check, so an empty app ID
     * still marks AdMob as initialised and later calls do not retry.
     */
    static boolean mInit = false;
    String mDeviceID = "";

    public ADPlatformSetting_Admob(ADPlatform adPlatform) {
        super(adPlatform);
    }

    @Override
    public boolean Init(ADManagerImpl adManager) {
        if (!mInit) {
            mInit = true;
            String appID = GetAppID();
            if(appID.length() > 0) {
                ADSDKLog.Log("Admob Initialize: "+appID);
                MobileAds.initialize(MinovexADManager.getApplicationContext(), appID);
            }
        }
        // Returns true even when no app ID was found and MobileAds was not started.
        return true;
    }

    @Override
    public String GetTestDeviceID() {
        if (TextUtils.isEmpty(mDeviceID))
            return "";
        if (mDeviceID.equals("auto")) {
            String adMobTestDeviceID = AdmobAdapter.getAdMobTestDeviceID(MinovexADManager.getApplicationContext());
            return TextUtils.isEmpty(adMobTestDeviceID) ? "" : adMobTestDeviceID;
        }
        return mDeviceID;
    }

    @Override
    public void ParseFromJson(JSONObject jsonObject) {
        // Only deviceID is read here; appID is not taken from JSON, so GetAppID falls back to the
        // static key/value table.
        mDeviceID = JsonUtils.getString(jsonObject, "deviceID");
    }
}

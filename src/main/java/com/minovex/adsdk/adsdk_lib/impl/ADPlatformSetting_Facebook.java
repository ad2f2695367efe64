/*
 * Configures Facebook Audience Network test devices. Init runs once per process and, outside
 * release mode, registers the test device ID with AdSettings. The device ID comes from JSON, and
 * "auto" asks FacebookAdapter to derive one from the application context.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import android.text.TextUtils;

import com.facebook.ads.AdSettings;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.MinovexADSDKSetting;
import com.minovex.adsdk.adsdk_lib.impl.utils.JsonUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.mediation.facebook.FacebookAdapter;

import org.json.JSONObject;

class ADPlatformSetting_Facebook extends ADPlatformSetting {

    static boolean mInit = false;
    String mDeviceID = "";

    public ADPlatformSetting_Facebook(ADPlatform adPlatform) {
        super(adPlatform);
    }

    @Override
    public boolean Init(ADManagerImpl adManager) {
        if (!mInit) {
            mInit = true;
            // The flag is set first, so in release mode this return also ends all later Init calls
            // without ever registering a device.
            if (MinovexADSDKSetting.IsReleaseMode())
                return true;
            String deviceID = GetTestDeviceID();
            // An empty result skips registration; it comes from a missing deviceID or an auto
            // lookup that found nothing.
            if (deviceID.length() > 0) {
                ADSDKLog.Log("facebook AddTestDevice: "+deviceID);
                AdSettings.addTestDevice(deviceID);
            }
        }
        return true;
    }

    @Override
    public String GetTestDeviceID() {
        if (TextUtils.isEmpty(mDeviceID))
            return "";
        if (mDeviceID.equals("auto")) {
            String facebookTestDeviceID = FacebookAdapter.getTestId(MinovexADManager.getApplicationContext());
            return TextUtils.isEmpty(facebookTestDeviceID) ? "" : facebookTestDeviceID;
        }
        return mDeviceID;
    }

    @Override
    public void ParseFromJson(JSONObject jsonObject) {
        // Replaces the base parsing, so appID and appSign in the JSON are ignored for this
        // platform.
        mDeviceID = JsonUtils.getString(jsonObject, "deviceID");
    }
}

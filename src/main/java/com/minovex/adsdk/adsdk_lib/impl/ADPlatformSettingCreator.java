/*
 * Maps each supported ADPlatform value to its concrete settings subclass and passes the platform
 * to that subclass's constructor, so the base class can build its key/value lookups. Platforms
 * without a branch yield null, which ADPlatformSettingMngr then does not cache.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class ADPlatformSettingCreator {
    /**
     * A null argument, or any platform not listed in these branches, falls through and returns
     * null.
     */
    public static ADPlatformSetting CreatePlatformSetting(ADPlatform adPlatform) {
        ADPlatformSetting result = null;
        if (adPlatform == ADPlatform.AdMob) {
            result = new ADPlatformSetting_Admob(adPlatform);
        }
        else if (adPlatform == ADPlatform.FaceBook) {
            result = new ADPlatformSetting_Facebook(adPlatform);
        }
        else if (adPlatform == ADPlatform.Unity) {
            result = new ADPlatformSetting_Unity(adPlatform);
        }
        else if (adPlatform == ADPlatform.AppLovin) {
            result = new ADPlatfromSetting_AppLovin(adPlatform);
        }
        else if (adPlatform == ADPlatform.Vungle) {
            result = new ADPlatfromSetting_Vungle(adPlatform);
        }
        else if (adPlatform == ADPlatform.AdColony) {
            result = new ADPlatfromSetting_AdColony(adPlatform);
        }
        else if (adPlatform == ADPlatform.ChartBoost) {
            result = new ADPlatformSetting_ChartBoost(adPlatform);
        }
        else if (adPlatform == ADPlatform.IronSource) {
            result = new ADPlatformSetting_IronSource(adPlatform);
        }
        else if (adPlatform == ADPlatform.TencentGdt) {
            result = new ADPlatformSetting_TencentGdt(adPlatform);
        }
        else if (adPlatform == ADPlatform.TouTiao) {
            result = new ADPlatformSetting_Toutiao(adPlatform);
        }
        return result;
    }
}

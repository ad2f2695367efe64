/*
 * Lazily creates one settings object per platform through ADPlatformSettingCreator, caches it, and
 * forwards pause/resume to every cached setting. OnUnInit empties the cache, so settings requested
 * afterwards are new instances. The subclasses' static init flags are not reset by that.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

import java.util.HashMap;
import java.util.Map;

class ADPlatformSettingMngr {

    private HashMap<ADPlatform, ADPlatformSetting> mADPlatformSettings = null;

    public ADPlatformSettingMngr() {
        mADPlatformSettings = new HashMap<>();
    }

    /**
     * With createIfNotExist false this is a pure lookup that may return null. With true it creates
     * and stores the setting, unless the creator has no class for the platform; then null is
     * returned, nothing is cached and a later call tries again.
     */
    ADPlatformSetting GetPlatformSetting(ADPlatform adPlatform, boolean createIfNotExist) {
        ADPlatformSetting result = null;
        if (mADPlatformSettings.containsKey(adPlatform))
            result = mADPlatformSettings.get(adPlatform);
        if (result == null && createIfNotExist) {
            result = ADPlatformSettingCreator.CreatePlatformSetting(adPlatform);
            if (result != null)
                mADPlatformSettings.put(adPlatform, result);
        }
        return result;
    }

    void OnUnInit(ADManagerImpl adManager) {
        for (Map.Entry<ADPlatform, ADPlatformSetting> setting : mADPlatformSettings.entrySet()) {
            ADPlatform adPlatform = setting.getKey();
            ADPlatformSetting adPlatformSetting = setting.getValue();
        }
        mADPlatformSettings.clear();
    }

    /**
     * Only settings already created are visited; platforms never requested get no pause callback.
     */
    public void OnApplicationPause(Activity activity, boolean pause) {
        for (Map.Entry<ADPlatform, ADPlatformSetting> setting : mADPlatformSettings.entrySet()) {
            ADPlatform adPlatform = setting.getKey();
            ADPlatformSetting adPlatformSetting = setting.getValue();
            adPlatformSetting.OnApplicationPause(activity, pause);
        }
    }
}

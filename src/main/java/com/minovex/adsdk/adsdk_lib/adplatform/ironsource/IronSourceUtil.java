/*
 * Initializes IronSource in demand-only mode for interstitial and rewarded video and records
 * progress in a shared ADPlatformSDKInitHelper. A null activity marks the state as failure, and a
 * refusal from StartInit returns false without doing anything. Otherwise EventManager installs its
 * shared listeners before both init calls, and the state becomes success once the calls return.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.ironsource;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.minovex.adsdk.adsdk_lib.adplatform.ADPlatformSDKInitHelper;
import com.minovex.adsdk.adsdk_lib.adplatform.ADPlatformSDKInitState;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;

public class IronSourceUtil {
    static ADPlatformSDKInitHelper initHelper = new ADPlatformSDKInitHelper();
    public static ADPlatformSDKInitHelper getInitHelper(){
        return initHelper;
    }

    public static boolean initSDK(Activity activity, String appKey) {
        if(activity == null) {
            initHelper.SetInitState(ADPlatformSDKInitState.Failure);
            return false;
        }

        if(!initHelper.StartInit()){
            return false;
        }

        EventManager.Init();

        ADSDKLog.Log("[ironsource] initISDemandOnly for INTERSTITIAL");
        IronSource.initISDemandOnly(activity, appKey, IronSource.AD_UNIT.INTERSTITIAL);

        ADSDKLog.Log("[ironsource] initISDemandOnly for REWARDED_VIDEO");
        IronSource.initISDemandOnly(activity, appKey, IronSource.AD_UNIT.REWARDED_VIDEO);

        initHelper.SetInitState(ADPlatformSDKInitState.Success);

        return true;
    }
}

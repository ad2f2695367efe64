/*
 * Starts the ironSource SDK and relays activity pause/resume to it. Init checks IronSourceUtil's
 * shared init state rather than a local flag, so it tries again until that state reports Success.
 * A failed start is recorded with the manager through AddFailedInitPlatformSettings, and the
 * static mInitOK gates the pause and resume calls.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.minovex.adsdk.adsdk_lib.adplatform.ADPlatformSDKInitState;
import com.minovex.adsdk.adsdk_lib.adplatform.ironsource.IronSourceUtil;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

class ADPlatformSetting_IronSource extends ADPlatformSetting {
    static boolean mInitOK = false;
    public ADPlatformSetting_IronSource(ADPlatform adPlatform) {
        super(adPlatform);
    }

    @Override
    protected String[] EnsureFiles() {
        return new String[]{"com.ironsource.mediationsdk.IronSource"};
    }

    @Override
    public boolean Init(ADManagerImpl adManager) {
        ADSDKLog.Log("ADPlatformSetting_IronSource init: activity == " + (adManager.getActivity() == null ? "null" : "ok"));
        // Once the shared state is Success, repeated Init calls do nothing and return true; any
        // other state attempts initSDK again.
        if (IronSourceUtil.getInitHelper().getInitState() != ADPlatformSDKInitState.Success) {
            String appID = GetAppID();
            if(appID.length() > 0) {
                // initSDK is given the manager's activity; a false return is logged and the
                // platform is recorded with the manager as failed.
                if (!IronSourceUtil.initSDK(adManager.getActivity(), appID)) {
                    ADSDKLog.Log("error: ironsource init failed, may be lack of activity");
                    adManager.AddFailedInitPlatformSettings(ADPlatform.IronSource);
                    return false;
                }
            }
            else {
                ADSDKLog.Log("error: ironsource init without appid");
                return false;
            }
            mInitOK = true;
        }
        return true;
    }

    @Override
    public void OnApplicationPause(Activity activity, boolean pause) {
        // Until an init succeeds, pause and resume are not forwarded to IronSource.
        if (mInitOK) {
            if(pause) {
                IronSource.onPause(activity);
            } else {
                IronSource.onResume(activity);
            }
        }
    }

    /**
     * Uses the manager's current activity. mInitOK follows the result, so a failed retry also
     * stops pause and resume forwarding.
     */
    public void ReInit(ADManagerImpl adManager) {
        boolean result = IronSourceUtil.initSDK(adManager.getActivity(), GetAppID());
        mInitOK = result;
    }
}

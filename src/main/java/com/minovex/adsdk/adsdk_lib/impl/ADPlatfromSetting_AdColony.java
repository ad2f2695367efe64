/*
 * Starts AdColony with the app ID, the manager's activity and every task ID the manager holds for
 * AdColony. A missing ID or having no task IDs makes Init fail.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import com.minovex.adsdk.adsdk_lib.adplatform.adcolony.AdColonyUtil;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

class ADPlatfromSetting_AdColony extends ADPlatformSetting {
    static boolean mInit = false;
    public ADPlatfromSetting_AdColony(ADPlatform adPlatform) {
        super(adPlatform);
    }

    @Override
    protected String[] EnsureFiles() {
        return new String[]{"com.adcolony.sdk.AdColony"};
    }

    @Override
    public boolean Init(ADManagerImpl adManager) {
        // The flag is set only after Initialize succeeds, so a failure leaves it false and the
        // next Init tries again.
        if(!mInit) {
            String appID = GetAppID();
            String[] taskIDs = GetAllTaskID(adManager);
            if(appID.length() > 0 && taskIDs != null) {
                // A false result is logged and the platform is recorded with the manager as
                // failed.
                if(!AdColonyUtil.Initialize(adManager.getActivity(), appID, taskIDs)) {
                    ADSDKLog.Log("error: AdColony init failed, may be lack of activity");
                    adManager.AddFailedInitPlatformSettings(ADPlatform.AdColony);
                    return false;
                }
            }
            else {
                ADSDKLog.Log("error: AdColony init without appID or ids");
                mInit = false;
                return false;
            }
            mInit = true;
        }
        return true;
    }
}

/*
 * Builds a Unity ad task for interstitial or rewarded requests and tags it with the Unity platform
 * value.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.InterstitialUnityTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.reward.RewardUnityTask;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;
import com.minovex.adsdk.adsdk_lib.notify.IADGroup;

class UnityTaskCreator extends NoProguard {
    /**
     * Only two formats are handled. The group is cast to ADGroup in either branch.
     */
    static public ADTask CreateADTaskInstance(final IADGroup group, final ADType adType, final String adPlatformID) {
        ADTask task = null;
        if (adType == ADType.Interstitial) {
            task = new InterstitialUnityTask((ADGroup) group, ADPlatform.Unity, adPlatformID);
        } else if (adType == ADType.Reward) {
            task = new RewardUnityTask((ADGroup) group, ADPlatform.Unity, adPlatformID);
        }

        // Null for Banner, Native or anything else, so callers must expect no task.
        return task;
    }
}

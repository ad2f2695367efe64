/*
 * Builds an IronSource ad task for interstitial or rewarded requests and tags it with the
 * IronSource platform value.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.InterstitialIronSourceTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.reward.RewardIronSourceTask;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;
import com.minovex.adsdk.adsdk_lib.notify.IADGroup;

class IronSourceTaskCreator extends NoProguard {
    /**
     * The group is cast to ADGroup inside each branch, so a different IADGroup implementation
     * fails there.
     */
    static public ADTask CreateADTaskInstance(final IADGroup group, final ADType adType, final String adPlatformID) {
        ADTask task = null;
        if (adType == ADType.Interstitial) {
            task = new InterstitialIronSourceTask((ADGroup) group, ADPlatform.IronSource, adPlatformID);
        } else if (adType == ADType.Reward) {
            task = new RewardIronSourceTask((ADGroup) group, ADPlatform.IronSource, adPlatformID);
        }

        // Null for Banner, Native or any other type, because only two formats are handled here.
        return task;
    }
}

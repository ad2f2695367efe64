/*
 * Builds a Vungle ad task for interstitial or rewarded requests and tags it with the Vungle
 * platform value.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.InterstitialVungleTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.reward.RewardVungleTask;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;
import com.minovex.adsdk.adsdk_lib.notify.IADGroup;

class VungleTaskCreator extends NoProguard {
    /**
     * Handles only Interstitial and Reward, and casts the group to ADGroup in each branch.
     */
    static public ADTask CreateADTaskInstance(final IADGroup group, final ADType adType, final String adPlatformID) {
        ADTask task = null;
        if (adType == ADType.Interstitial) {
            task = new InterstitialVungleTask((ADGroup) group, ADPlatform.Vungle, adPlatformID);
        } else if (adType == ADType.Reward) {
            task = new RewardVungleTask((ADGroup) group, ADPlatform.Vungle, adPlatformID);
        }

        // Null when the type is Banner, Native or any other value.
        return task;
    }

}

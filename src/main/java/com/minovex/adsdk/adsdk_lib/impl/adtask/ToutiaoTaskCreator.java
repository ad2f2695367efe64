/*
 * Turns a requested ad type into the matching Toutiao ad task. The task gets the group, the
 * TouTiao platform value and the placement ID.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.banner.BannerToutiaoTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.InterstitialToutiaoTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.naitve.NativeToutiaoTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.reward.RewardToutiaoTask;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;
import com.minovex.adsdk.adsdk_lib.notify.IADGroup;

class ToutiaoTaskCreator extends NoProguard {
    /**
     * Dispatches on four formats: Banner, Interstitial, Reward and Native. The group is cast to
     * ADGroup in each branch, so only that implementation is accepted.
     */
    static public ADTask CreateADTaskInstance(final IADGroup group, final ADType adType, final String adPlatformID) {
        ADTask task = null;
        if (adType == ADType.Banner) {
            task = new BannerToutiaoTask((ADGroup) group, ADPlatform.TouTiao, adPlatformID);
        } else if (adType == ADType.Interstitial) {
            task = new InterstitialToutiaoTask((ADGroup) group, ADPlatform.TouTiao, adPlatformID);
        } else if (adType == ADType.Reward) {
            task = new RewardToutiaoTask((ADGroup) group, ADPlatform.TouTiao, adPlatformID);
        } else if (adType == ADType.Native) {
            task = new NativeToutiaoTask((ADGroup) group, ADPlatform.TouTiao, adPlatformID);
        }

        // Null for any unmatched type, which the caller has to check before using the task.
        return task;
    }
}

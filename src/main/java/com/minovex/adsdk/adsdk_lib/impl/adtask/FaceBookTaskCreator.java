/*
 * Turns a requested ad type into the matching Facebook ad task. The task gets the group, the fixed
 * FaceBook platform value and the placement ID.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.banner.BannerFbTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.InterstitialFbTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.naitve.NativeFBTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.reward.RewardFbTask;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;
import com.minovex.adsdk.adsdk_lib.notify.IADGroup;

class FaceBookTaskCreator extends NoProguard {
    /**
     * Each branch casts the group to ADGroup, so a caller has to pass that concrete type or a
     * ClassCastException is thrown. Banner, Interstitial, Reward and Native are handled, and any
     * other type skips every branch.
     */
    static public ADTask CreateADTaskInstance(final IADGroup group, final ADType adType, final String adPlatformID) {
        ADTask task = null;
        if (adType == ADType.Banner) {
            task = new BannerFbTask((ADGroup) group, ADPlatform.FaceBook, adPlatformID);
        } else if (adType == ADType.Interstitial) {
            task = new InterstitialFbTask((ADGroup) group, ADPlatform.FaceBook, adPlatformID);
        } else if (adType == ADType.Reward) {
            task = new RewardFbTask((ADGroup) group, ADPlatform.FaceBook, adPlatformID);
        } else if (adType == ADType.Native) {
            task = new NativeFBTask((ADGroup) group, ADPlatform.FaceBook, adPlatformID);
        }

        // Stays null when no branch matched, so the caller must handle a null task.
        return task;
    }
}

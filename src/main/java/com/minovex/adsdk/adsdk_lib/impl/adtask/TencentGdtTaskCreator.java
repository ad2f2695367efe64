/*
 * Turns a requested ad type into the matching Tencent GDT ad task. The new task is tied to the
 * given group, the TencentGdt platform value and the placement ID.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.banner.BannerTencentGdtTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.InterstitialTencentGdtTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.naitve.NativeTencentGdtTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.reward.RewardTencentGdtTask;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;
import com.minovex.adsdk.adsdk_lib.notify.IADGroup;

class TencentGdtTaskCreator extends NoProguard {
    /**
     * Covers the same four formats as the Facebook creator: Banner, Interstitial, Reward and
     * Native. The group must really be an ADGroup, because each branch casts it.
     */
    static public ADTask CreateADTaskInstance(final IADGroup group, final ADType adType, final String adPlatformID) {
        ADTask task = null;
        if (adType == ADType.Banner) {
            task = new BannerTencentGdtTask((ADGroup) group, ADPlatform.TencentGdt, adPlatformID);
        } else if (adType == ADType.Interstitial) {
            task = new InterstitialTencentGdtTask((ADGroup) group, ADPlatform.TencentGdt, adPlatformID);
        } else if (adType == ADType.Reward) {
            task = new RewardTencentGdtTask((ADGroup) group, ADPlatform.TencentGdt, adPlatformID);
        } else if (adType == ADType.Native) {
            task = new NativeTencentGdtTask((ADGroup) group, ADPlatform.TencentGdt, adPlatformID);
        }

        // Null when the type matches none of the four branches, for example a null adType, since
        // the == comparisons simply all fail.
        return task;
    }
}

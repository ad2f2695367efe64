/*
 * Creates AppLovin tasks for the Banner, Interstitial and Reward types; any other type returns
 * null and the entry is skipped. ADTaskFactory calls this static method by reflection using its
 * exact name and parameter types.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.banner.BannerAppLovinTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.InterstitialAppLovinTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.reward.RewardAppLovinTask;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;
import com.minovex.adsdk.adsdk_lib.notify.IADGroup;

class AppLovinTaskCreator extends NoProguard {

    public static ADTask CreateADTaskInstance(IADGroup adGroup, ADType adType,  String adUnitID) {


        ADTask adTask = null;
        if (adType == ADType.Banner) {
            adTask = new BannerAppLovinTask((ADGroup) adGroup, ADPlatform.AppLovin, adUnitID);
        } else if (adType == ADType.Interstitial) {
            adTask = new InterstitialAppLovinTask((ADGroup) adGroup, ADPlatform.AppLovin, adUnitID);
        } else if (adType == ADType.Reward) {
            adTask = new RewardAppLovinTask((ADGroup) adGroup, ADPlatform.AppLovin, adUnitID);
        }

        return adTask;

    }
}

/*
 * Creates AdMob tasks for the Banner, Interstitial, Reward and Native types; any other type
 * returns null and the config entry is dropped. ADTaskFactory reaches CreateADTaskInstance by
 * reflection with the parameter types IADGroup, ADType and String, so its name and parameter list
 * must stay.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.banner.BannerAdMobTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.InterstitialAdMobTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.naitve.NativeAdMobTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.reward.RewardAdMobTask;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;
import com.minovex.adsdk.adsdk_lib.notify.IADGroup;

class AdMobTaskCreator extends NoProguard {

    public static ADTask CreateADTaskInstance(IADGroup adGroup, ADType adType , String adUnitID) {


        ADTask adTask = null;
        if (adType == ADType.Banner) {
            adTask = new BannerAdMobTask((ADGroup) adGroup, ADPlatform.AdMob, adUnitID);
        } else if(adType == ADType.Interstitial) {
            adTask = new InterstitialAdMobTask((ADGroup) adGroup, ADPlatform.AdMob, adUnitID );
        } else if (adType == ADType.Reward) {
            adTask = new RewardAdMobTask((ADGroup) adGroup, ADPlatform.AdMob, adUnitID);
        }else if (adType == ADType.Native) {
            adTask = new NativeAdMobTask((ADGroup)adGroup, ADPlatform.AdMob, adUnitID);
        }

        return adTask;

    }
}

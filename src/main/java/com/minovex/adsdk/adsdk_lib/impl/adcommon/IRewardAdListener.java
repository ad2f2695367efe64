/*
 * Adds onAdReward, sent when the viewer has earned the ad's reward.
 */
package com.minovex.adsdk.adsdk_lib.impl.adcommon;

public interface IRewardAdListener extends IAdListener{
    //当读完广告后的奖励
    void onAdReward();
}

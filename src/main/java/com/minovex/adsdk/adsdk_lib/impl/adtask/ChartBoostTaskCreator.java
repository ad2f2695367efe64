/*
 * Creates ChartBoost tasks: Interstitial and Reward each get their own class, and any other type
 * yields null. ADTaskFactory finds this by reflection, so the method name and parameters must
 * stay.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.InterstitialChartBoostTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.reward.RewardChartBoostTask;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;
import com.minovex.adsdk.adsdk_lib.notify.IADGroup;

class ChartBoostTaskCreator extends NoProguard {

    public static ADTask CreateADTaskInstance(IADGroup adGroup, ADType adType, String adUnitID) {


        ADTask adTask = null;
        if (adType == ADType.Interstitial) {
            adTask = new InterstitialChartBoostTask((ADGroup) adGroup, ADPlatform.ChartBoost, adUnitID);
        } else if (adType == ADType.Reward) {
            adTask = new RewardChartBoostTask((ADGroup) adGroup, ADPlatform.ChartBoost, adUnitID);
        }

        return adTask;

    }
}

/*
 * Creates AdColony tasks: Interstitial and Reward each get their own class, and any other type
 * yields null, so ParseFromJsonObject drops the entry. ADTaskFactory finds this by reflection, so
 * the method name and parameters must stay.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.InterstitialAdcolonyTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.reward.RewardAdcolonyTask;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;
import com.minovex.adsdk.adsdk_lib.notify.IADGroup;

class AdColonyTaskCreator extends NoProguard {

    public static ADTask CreateADTaskInstance(IADGroup adGroup, ADType adType, String adUnitID) {


        ADTask adTask = null;
        if (adType == ADType.Interstitial) {
            // ADTaskFactory passes the group as an ADGroup, so the cast succeeds on that path.
            adTask = new InterstitialAdcolonyTask((ADGroup) adGroup, ADPlatform.AdColony, adUnitID);
        } else if (adType == ADType.Reward) {
            adTask = new RewardAdcolonyTask((ADGroup) adGroup, ADPlatform.AdColony, adUnitID );
        }

        return adTask;

    }
}

/*
 * ChartBoost rewarded task that reuses the interstitial ChartBoost container, switches its ad type
 * to Reward and adds reward delivery.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import com.minovex.adsdk.adsdk_lib.adplatform.chartboost.ChartBoostAD;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.InterstitialChartBoostTask;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class RewardChartBoostTask extends ADCacheTask {
	
    public RewardChartBoostTask(ADGroup parent, ADPlatform platform, String strID ) {
        super(parent, platform, strID);
    }

    @Override
    protected ADContainer createAdView() {
        return new ChartBoostRewardView(mId);
    }

    class ChartBoostRewardView extends InterstitialChartBoostTask.ChartBoostInterstitalView{

        public ChartBoostRewardView(String id){
            super(id);
            // The type is switched in the constructor, before any request, so every request from
            // this container is for a rewarded ad.
            mInterstitialAd.setADType(ChartBoostAD.ChartBoost_ADType.Reward);
        }

        @Override
        protected void OnAdReward() {
            super.HandleOnRewarded(null, "");
        }
    }
}

/*
 * Cached rewarded task that creates a ToutiaoRewardView for its id whenever the ADCacheTask base
 * needs a container; loading and state handling stay in the base.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class RewardToutiaoTask extends ADCacheTask {

	public RewardToutiaoTask(ADGroup parent, ADPlatform platform, String strID) {
		super(parent, platform, strID);
	}

	@Override
	protected ADContainer createAdView() {
		return new ToutiaoRewardView(mId);
	}
}

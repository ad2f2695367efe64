/*
 * Cached rewarded task that creates a VungleRewardView for its id whenever the ADCacheTask base
 * needs a container.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class RewardVungleTask extends ADCacheTask {

	public RewardVungleTask(ADGroup parent, ADPlatform platform, String strID) {
		super(parent, platform, strID);
	}

	@Override
	protected ADContainer createAdView() {
		return new VungleRewardView(mId);
	}
}

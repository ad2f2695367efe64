/*
 * Cached AppLovin rewarded task. Whenever the ADCacheTask base asks for a container, it creates an
 * AppLovinRewardView for this task's id; requests and state stay in the base.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class RewardAppLovinTask extends ADCacheTask {

	public RewardAppLovinTask(ADGroup parent, ADPlatform platform, String strID ) {
		super(parent, platform, strID);
	}

	@Override
	protected ADContainer createAdView() {
		return new AppLovinRewardView(mId);
	}

}

/*
 * Cached rewarded task that supplies an FbRewardView for its id whenever the ADCacheTask base
 * needs a new container.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class RewardFbTask extends ADCacheTask {

	public RewardFbTask(ADGroup parent, ADPlatform platform, String strID) {
		super(parent, platform, strID);
	}

	@Override
	protected ADContainer createAdView() {
		return new FbRewardView(mId);
	}

}

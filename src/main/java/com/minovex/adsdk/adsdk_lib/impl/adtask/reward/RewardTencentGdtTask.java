/*
 * Cached Tencent GDT rewarded task. Each container is built from the app id in the TencentGdt
 * platform setting plus this task's placement id.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.ADPlatformSetting;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class RewardTencentGdtTask extends ADCacheTask {

	public RewardTencentGdtTask(ADGroup parent, ADPlatform platform, String strID) {
		super(parent, platform, strID);
	}

	@Override
	protected ADContainer createAdView() {
		// The app id comes from the group set's manager, not from the task itself.
		ADPlatformSetting ps = this.GetADGroup().GetADGroupSet().getADManager()
				.GetPlatformSetting( ADPlatform.TencentGdt,  true);
		return new TencentGdtRewardView(ps.GetAppID(), mId);
	}
	
}

/*
 * Cached interstitial task for the Tencent GDT platform: createAdView fetches the manager's
 * current activity and the GDT platform setting, then builds a TencentGdtInterstitalView from the
 * setting's app id and the task's id.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.ADManagerImpl;
import com.minovex.adsdk.adsdk_lib.impl.ADPlatformSetting;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class InterstitialTencentGdtTask extends ADCacheTask {

	public InterstitialTencentGdtTask(ADGroup adGroup, ADPlatform source, String id) {
		super(adGroup, source, id);
	}

	@Override
	protected ADContainer createAdView() {
		ADManagerImpl adManager = GetADGroup().GetADGroupSet().getADManager();
		Activity ac = adManager.getActivity();
		// No view is built while the activity is missing or destroyed, because the GDT ad is
		// constructed with that activity; the method then returns null.
		if(ac == null || ac.isDestroyed())
			return null;
		ADPlatformSetting tencentGdtSetting = adManager.GetPlatformSetting(ADPlatform.TencentGdt, true);
		return new TencentGdtInterstitalView(adManager,tencentGdtSetting.GetAppID(),mId);
	}
}

/*
 * Cached interstitial task whose createAdView returns a new FbInterstitalView built from the
 * task's id, leaving loading and display to that view and the base task.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class InterstitialFbTask extends ADCacheTask {

	public InterstitialFbTask(ADGroup adGroup, ADPlatform source, String id) {
		super(adGroup, source, id);
	}

	@Override
	protected ADContainer createAdView() {
		return new FbInterstitalView(mId);
	}
}

/*
 * Unity rewarded task that inherits all request and state logic from the Unity interstitial task.
 * It only swaps in RewardUnityView, which adds reward delivery on close.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.InterstitialUnityTask;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class RewardUnityTask extends InterstitialUnityTask {

	public RewardUnityTask(ADGroup parent, ADPlatform platform, String strID) {
		super(parent, platform, strID);
	}

    @Override
    protected ADContainer createAdView() {
        return new RewardUnityView(mId);
    }
}

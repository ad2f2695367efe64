/*
 * Unity interstitial container that reports a reward on every close, with no check in this code
 * that the video finished.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.UnityInterstitialView;

class RewardUnityView extends UnityInterstitialView {
	protected String mADId = "";

	public RewardUnityView(String id) {
		super(id);
	}

	//关闭时先发放奖励
	@Override
	protected void OnADClosed(){
		this.OnADRewarded();
		super.OnADClosed();
	}

	private void OnADRewarded() {
		super.HandleOnRewarded(null, "");
	}

}

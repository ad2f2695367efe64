/*
 * AdColony rewarded task that reuses the interstitial AdColony container. It turns off the
 * confirmation and results dialogs and adds a reward listener that reports HandleOnRewarded. The
 * task keeps the most recently created container so that its expiry can be checked.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial.InterstitialAdcolonyTask;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class RewardAdcolonyTask extends ADCacheTask {

	public RewardAdcolonyTask(ADGroup parent, ADPlatform platform, String strID) {
		super(parent, platform, strID);
	}

	/**
	 * Only the latest container from createAdView; earlier ones are no longer tracked here.
	 */
	private AdColonyRewardView view;

	@Override
	protected ADContainer createAdView() {
		return view = new AdColonyRewardView(mId);
	}

	@Override
	protected boolean IsExpire() {
		// An expired container wins; otherwise the cache base class decides.
		if(view != null && view.isExpire()){
			return true;
		} 
		return super.IsExpire();
	}

	public class AdColonyRewardView extends InterstitialAdcolonyTask.AdColonyInterstitalView {

		public AdColonyRewardView(String id) {
			super(id);
		}

		@Override
		protected void initOptions(){
			adOptions = new AdColonyAdOptions()
					.enableConfirmationDialog(false)
					.enableResultsDialog(false);
		}

		@Override
		protected void initListener() {
			super.initListener();
			setRewardListener();
		}

		@Override
		protected void setRewardListener() {
			// AdColony.setRewardListener sets one listener for the whole process, so the container
			// created last receives rewards for any AdColony ad.
			AdColony.setRewardListener(new AdColonyRewardListener() {
				@Override
				public void onReward(AdColonyReward reward) {
					HandleOnRewarded(null, "");
				}
			});
		}
	}
}

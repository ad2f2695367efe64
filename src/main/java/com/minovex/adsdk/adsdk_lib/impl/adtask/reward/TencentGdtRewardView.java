/*
 * Wraps the Tencent GDT RewardVideoAD in the ADContainer lifecycle. The constructor builds the
 * listener first and hands it to RewardVideoAD together with the app id and placement id.
 * StartRequest and ShowView drive loadAD and showAD, and SDK callbacks pass through guards into
 * the container's Handle... methods. Destroy clears the listener field and drops the ad reference,
 * after which requests and shows do nothing.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

class TencentGdtRewardView extends ADContainer{

	RewardVideoAD mRewardAd = null;
	long mThreadID = 0;
	RewardVideoADListener mListener = null;

	public TencentGdtRewardView(String appid, String id ) {
		
		// Must run before RewardVideoAD is built, because mListener is passed into its
		// constructor; with the order swapped it would receive null.
		registEvent(true);
		
		mRewardAd = new RewardVideoAD(MinovexADManager.getApplicationContext(), appid,  id, mListener);
		mThreadID = Thread.currentThread().getId();
	}

	private void registEvent(boolean bReg){
		if(bReg){
			mListener = new RewardVideoADListener() {

				@Override
				public void onVideoCached() {
				}
				
				@Override
				public void onReward() {
					OnReward();
				}
				
				@Override
				public void onADShow() {
					
				}
				
				@Override
				public void onADLoad() {
					OnAdLoaded();
				}
				
				@Override
				public void onADExpose() {
					
				}
				
				@Override
				public void onADClose() {
					OnAdClosed();
				}
				
				@Override
				public void onADClick() {
					OnAdClicked();
				}
				
				@Override
				public void onError(AdError error) {
					// Errors at any stage arrive here and are all treated as load failures.
					OnAdFailedToLoad(error.getErrorMsg(),error.getErrorCode());
				}
				
				@Override
				public void onVideoComplete() {
					
				}
			};
		}else{
			mListener = null;
		}
	}

	@Override
	public void StartRequest() {
		super.StartRequest();
		if(mRewardAd != null){
			mRewardAd.loadAD();
		}
    }


	@Override
	public void ShowView(Activity activity) {
		super.ShowView(activity);
		
		if(mRewardAd != null){
			mRewardAd.showAD();
			// The show is reported right after showAD returns, not from onADShow.
			super.HandleOnAdShow();
		}
	}

	@Override
	public void HideView() {
		super.HideView();
	}

	@Override
	public void Destroy() {
		super.Destroy();
		
		registEvent(false);

		mRewardAd = null;
	}

	private void OnAdLoaded() {
		// Only accepted while the state is Requesting; late or repeated loads are logged and
		// dropped.
		if ( mState != IADTask.ADTask_State.Requesting) {
			ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] HandleOnAdLoaded while state != ADTask_State.Requesting");
			return;
		}

		
		super.HandleOnAdLoaded("");
	}

	public void OnAdFailedToLoad(String strReason, int error) {
		// A repeat failure after E_FAIL is logged and ignored, so the failure is reported only
		// once.
		if (  mState == IADTask.ADTask_State.E_FAIL) {
			ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue()
					+ "] 回调OnAdFailedToLoad while state == ADTask_State.E_FAIL");
			return;
		}

		super.HandleOnAdLoadFailed(strReason,error);
	}
	
	public void OnAdClicked() {
		super.HandleOnAdClicked();
	}

	public void OnAdClosed() {
		super.HandleOnAdClosed("");
	}

	private void OnReward() {
		super.HandleOnRewarded(null, "");
	}

	public void OnAdLeavingApplication() {
		// Unlike the IronSource container, leaving the app here is not also counted as a click,
		// and no listener callback calls this method.
		super.HandleOnAdLeavingApplication("");
	}

}

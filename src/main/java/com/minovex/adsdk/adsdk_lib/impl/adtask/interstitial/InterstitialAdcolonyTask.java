/*
 * Supplies AdColony interstitials to the cache task and defines the nested container that loads
 * and shows them. createAdView keeps the last view it built, so IsExpire can report expiry of that
 * view's ad before falling back to the base check. The nested view builds its listener in the
 * constructor and requests an ad only when it holds none. It stores the filled ad from the
 * callback and shows it on ShowView. Destroy releases both the ad and the listener, after which
 * StartRequest sends no request.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.AdMobErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;
import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;

public class InterstitialAdcolonyTask extends ADCacheTask {

	/**
	 * The most recent view returned by createAdView; IsExpire reads it.
	 */
	private AdColonyInterstitalView view;

	public InterstitialAdcolonyTask(ADGroup adGroup, ADPlatform platform, String strID) {
		super(adGroup,platform,strID);

	}

	@Override
	protected ADContainer createAdView() {
		view = new AdColonyInterstitalView(mId);
		return view;
	}

	@Override
	protected boolean IsExpire() {
		// An expired AdColony ad makes the task expired whatever the base check would say.
		if(view != null && view.isExpire()){
			return true;
		}

		return super.IsExpire();
	}

	public static class AdColonyInterstitalView extends ADContainer {
		protected AdColonyInterstitial ad;
		protected AdColonyInterstitialListener listener;
		/**
		 * Stays null unless a subclass sets it in initOptions; it is passed as-is to
		 * requestInterstitial.
		 */
		protected AdColonyAdOptions adOptions = null;

		/**
		 * Hook for subclasses; does nothing here.
		 */
		protected void initOptions() {

		}

		protected String mId;

		public AdColonyInterstitalView(String strID) {
			mId = strID;
			registerEvent(true);
		}

		private void registerEvent( boolean isRegist ) {
			if(isRegist) {
				// A listener is built only when no usable ad is held. In the constructor the ad is
				// still null, so this branch always runs there.
				if (ad == null || ad.isExpired()) {
					initOptions();
					initListener();
				}
			} else {
				// Unregistering only drops both references.
				ad = null;
				listener = null;
			}
		}


		protected void initListener() {
			listener = new AdColonyInterstitialListener() {
				@Override
				public void onRequestFilled(AdColonyInterstitial ad) {
					// The filled ad is stored before OnAdLoaded so that ShowView and isExpire can
					// use it.
					AdColonyInterstitalView.this.ad = ad;
					AdColonyInterstitalView.this.OnAdLoaded();
				}

				@Override
				public void onRequestNotFilled(AdColonyZone zone) {
					// No-fill carries no SDK code, so the fixed message "no fill" and code 0 are
					// reported.
					AdColonyInterstitalView.this.OnAdFailedToLoad("no fill",0);
				}

				@Override
				public void onLeftApplication(AdColonyInterstitial ad) {
					AdColonyInterstitalView.this.onAdLeftApplication();
				}

				@Override
				public void onClicked(AdColonyInterstitial ad) {
					AdColonyInterstitalView.this.OnAdClick();
				}

				@Override
				public void onClosed(AdColonyInterstitial ad) {
					AdColonyInterstitalView.this.OnAdClosed();
				}

				@Override
				public void onOpened(AdColonyInterstitial ad) {

				}

				@Override
				public void onExpiring(AdColonyInterstitial ad) {

				}



			};
		}

		@Override
		public void StartRequest() {
			super.StartRequest();
			setRewardListener();
			// No request is sent while an ad is already held, or after Destroy has cleared the
			// listener; repeated StartRequest calls keep the loaded ad.
			if(listener != null && ad == null){
				AdColony.requestInterstitial(mId, listener,adOptions);
			}

		}

		/**
		 * Removes any AdColony reward listener before each request; subclasses can override this
		 * to install one.
		 */
		protected void setRewardListener(){
			AdColony.removeRewardListener();
		}

		@Override
		public void ShowView(Activity activity) {
			super.ShowView(activity);
			// With no filled ad, only the base ShowView runs and no show is reported.
			if(ad == null)  return ;
			ad.show();
			super.HandleOnAdShow();
		}


		@Override
		public void Destroy() {
			super.Destroy();
			if(ad != null) {
				ad.destroy();
				ad = null;
			}
			registerEvent(false);
			listener = null;
		}


		private void OnAdLoaded() {
			if(mState != IADTask.ADTask_State.Requesting){
				ADSDKLog.Log("warning...." + GetName() + "[" + (int)GetTag() + "] HandleOnAdLoaded while state != ADTask_State.Requesting");
			} else {

				super.HandleOnAdLoaded("");
			}
		}

		public void OnAdFailedToLoad(String errorMsg,int nErrorCode) {

			if(mState == IADTask.ADTask_State.E_FAIL){
				ADSDKLog.Log("warning...." + GetName() + "[" + (int)GetTag() + "] 回调OnAdFailedToLoad while state == ADTask_State.E_FAIL");
				return;
			}


			// Only the message selects the ErrorCode; the raw code goes to HandleOnAdLoadFailed
			// unchanged.
			ErrorCode nRealErrorCode = AdMobErrorHelper.GetErrorCodeFromMsg(errorMsg);
			SetLastError(nRealErrorCode);
			super.HandleOnAdLoadFailed(errorMsg,nErrorCode);
		}

		public void OnAdClosed() {

			super.HandleOnAdClosed("");
		}
		public void OnAdClick() {

			super.HandleOnAdClicked();
		}
		/**
		 * Reports a click on every leave event, even after an onClicked in the same showing, and
		 * then reports the leave.
		 */
		public void onAdLeftApplication() {
			// 记录点击
			OnAdClick();

			super.HandleOnAdLeavingApplication("");
		}

		public boolean isExpire(){
			// No ad yet means not expired, so a view with a pending request is never treated as
			// stale.
			if(ad == null) return false;
			return ad.isExpired();
		}


	}
}

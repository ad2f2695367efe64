/*
 * Wraps one Chartboost location as an interstitial or rewarded ad behind the shared IAdListener
 * callbacks. loadAd waits for SDK init through the init helper when needed, then registers this
 * object with ChartboostInitManager under its location id and starts a request on the main thread.
 * The manager's delegate calls back into the IChartBoostListener methods. There, OnShouldDisplay
 * uses the isToShow and hasAdLoaded flags to either let the ad display or report it as loaded.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.minovex.adsdk.adsdk_lib.adplatform.ADPlatformSDKInitHelper;
import com.minovex.adsdk.adsdk_lib.adplatform.ADPlatformSDKInitState;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IRewardAdListener;
import com.minovex.adsdk.adsdk_lib.impl.utils.ThreadHandler;

public class ChartBoostAD implements ADPlatformSDKInitHelper.InitEventNotify, IChartBoostListener {

	public enum ChartBoost_ADType {Interstitial, Reward}

	private ChartBoost_ADType adType = ChartBoost_ADType.Interstitial;

	protected IAdListener adListener;
	protected String adChartBoostId;
	/**
	 * True while a load waits for SDK init; it stops loadAd from registering with the init helper
	 * twice and tells onSDKInit whether to act.
	 */
	private boolean isToLoad;
	protected boolean isToShow;
		/**
		 * Set when OnShouldDisplay declines a display; cleared before each new request and on
		 * close, and hasAds needs it as well as the SDK cache check.
		 */
		private boolean hasAdLoaded;
	public ChartBoostAD(String chartBoostId) {
		adChartBoostId = chartBoostId;
	}

	public void setADType(ChartBoost_ADType type) {
		adType = type;
	}

	public void setAdListener(IAdListener adListener) {
		this.adListener = adListener;
	}


	@Override
	public void onSDKInit(boolean success) {
		ADSDKLog.Log("ChartBoostAD onSDKInit: " + success);
		// Only a load queued during init is continued, and the flag is cleared first so a later
		// init event cannot repeat it.
		if(isToLoad){
			isToLoad= false;
			if (success)
				_loadAD();
			else if (adListener != null)
				adListener.onAdFailedToLoad("chartBoost sdk init failed!", 0);
		}
	}

	public void loadAd() {
		ADPlatformSDKInitState initState = ChartboostInitManager.getInitHelper().getInitState();
		ADSDKLog.Log("ChartBoostAD loadAd state: " + initState + " " + isToLoad);
		if (initState == ADPlatformSDKInitState.Initializing){
			if(!isToLoad){
				isToLoad = true;
				ADSDKLog.Log("ChartBoostAD addInitEventNotify: " + initState + " " + isToLoad);
				ChartboostInitManager.getInitHelper().addInitEventNotify(this);
			}
		}else if (initState == ADPlatformSDKInitState.Success){
			_loadAD();
		} else {
			if (adListener != null)
				adListener.onAdFailedToLoad("chartBoost sdk init failed!", 0);
		}
	}

	private void _loadAD() {
		// Replaces any earlier entry for the same id, so delegate callbacks for this location
		// reach this object.
		ChartboostInitManager.putAdListener(adChartBoostId, this);

		ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
			@Override
			public void onHandler() {
				// An ad already cached and flagged is reported at once; otherwise the flag is
				// reset and a new request starts.
				if (hasAds()) {
					OnAdLoad();
				} else {
					hasAdLoaded = false;
					doLoad();
				}
			}
		});
	}

	private void OnAdLoad() {
		if (adListener != null)
			adListener.onAdLoaded();
	}

	protected boolean hasAds() {
		
		boolean rs;
		if (adType == ChartBoost_ADType.Interstitial)
			rs = Chartboost.hasInterstitial(adChartBoostId);
		else
			rs = Chartboost.hasRewardedVideo(adChartBoostId);
		return rs && hasAdLoaded;
	}
	
	public void Destroy(){
		adListener = null;
		ChartboostInitManager.removeListener(adChartBoostId);
	}
	
	/**
	 * Issues a show call while isToShow is false, so the resulting shouldDisplay callback is
	 * declined in OnShouldDisplay and counted as a load.
	 */
	protected void doLoad() {

		if (adType == ChartBoost_ADType.Interstitial)
            Chartboost.showInterstitial(adChartBoostId);
		else
			Chartboost.showRewardedVideo(adChartBoostId);
	}

	protected void doShow() {
		
		// show the ads
		if (adType == ChartBoost_ADType.Interstitial)
			Chartboost.showInterstitial(adChartBoostId);
		else
			Chartboost.showRewardedVideo(adChartBoostId);
	}

	public void showAd(Activity activity) {
		isToShow = true;
		Chartboost.onStart(activity);
		doShow();
	}

	@Override
	public void OnAdFailedToLoad(String errorMessage, int errorCode) {
		if (adListener != null)
			adListener.onAdFailedToLoad(errorMessage, errorCode);
	}

	/**
	 * Example: after doLoad, the first callback sets hasAdLoaded, fires onAdLoaded and returns
	 * false; a repeat does nothing; after showAd it returns true once and clears isToShow.
	 */
	@Override
	public boolean OnShouldDisplay() {

		if(isToShow){
			isToShow = false;
			return true;
		} else if(!hasAdLoaded){
			hasAdLoaded = true;
			OnAdLoad();
		}
		
		return false;
	}

	@Override
	public void OnAdClick() {
		if(adListener != null)
			adListener.onAdClick();
	}

	@Override
	public void OnAdClosed() {
		hasAdLoaded = false;
		if(adListener != null)
			adListener.onAdClosed();
	}

	@Override
	public void OnAdReward() {
		// Forwarded only when the listener also implements IRewardAdListener.
		if (adListener != null && adListener instanceof IRewardAdListener)
			((IRewardAdListener) adListener).onAdReward();
	}
}

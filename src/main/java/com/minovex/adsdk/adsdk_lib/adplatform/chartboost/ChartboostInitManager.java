/*
 * Holds the static Chartboost state shared by every ChartBoostAD: the init helper that tracks SDK
 * start-up, one ChartboostDelegate, and a map from location id to the ad object that owns it.
 * InitSDK builds the delegate, installs it and starts the SDK, and the delegate's didInitialize
 * reports success to the init helper. Each ad callback looks up its location in the map and
 * forwards to that entry. Ads therefore have to register through putAdListener before their
 * callbacks arrive.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.chartboost;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.adplatform.ADPlatformSDKInitHelper;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;

import java.util.HashMap;

public class ChartboostInitManager {
	static ADPlatformSDKInitHelper initHelper = new ADPlatformSDKInitHelper();
	private static ChartboostDelegate listener;
	/**
	 * Keyed by location id with one entry per id, so a second ad using the same id replaces the
	 * first.
	 */
	private static HashMap<String, IChartBoostListener> listeners = new HashMap<String, IChartBoostListener>();

	public static ADPlatformSDKInitHelper getInitHelper(){
		return initHelper;
	}
	
	public static void InitSDK(String appID, String appSign){
		// When StartInit returns false, no delegate is built and the SDK is not started again.
		if(!initHelper.StartInit())
			return;
		
		initListener();

		// The delegate is set before Initialize runs, so it is in place for every callback the SDK
		// makes from then on.
		Chartboost.setDelegate(listener);
		
		ChartBoostUtils.Initialize(MinovexADManager.getApplication(), MinovexADManager.getApplicationContext(), appID, appSign);

		ADSDKLog.Log("interstitial InitSDK setDelegate:" + listener);
	}
	
	/**
	 * Re-installs the delegate only when Chartboost has none; before InitSDK has run, the field is
	 * still null.
	 */
	public static void setDelegate(){
			if(Chartboost.getDelegate() == null)
				Chartboost.setDelegate(listener);	
	}

	private static void initListener() {
		
		listener =  new ChartboostDelegate() {
			@Override
			public boolean shouldRequestInterstitial(String location) {
				ADSDKLog.Log("Should request interstitial at " + location + "?");
				return true;
			}

			@Override
			public boolean shouldDisplayInterstitial(String location) {

				// This local listener is the per-location ad object, shadowing the static delegate
				// field; with no entry the display is declined.
				IChartBoostListener listener = listeners.get(location);
				ADSDKLog.Log("shouldDisplayInterstitial Interstitial at " + location + " listener:" + listener);
				if (listener != null) {
					return listener.OnShouldDisplay();
				}
				return false;
			}

			@Override
			public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
				ADSDKLog.Log("Interstitial failed to load at " + location + " with error: " + error.name());

				IChartBoostListener listener = listeners.get(location);
				if (listener != null) {
					// The error's enum name and ordinal become the message and code.
					listener.OnAdFailedToLoad(error.name(), error.ordinal());
				}
			}

			@Override
			public void willDisplayInterstitial(String location) {
				ADSDKLog.Log("ChartBoost willDisplayInterstitial:" + location);
			}

			@Override
			public void didCloseInterstitial(String location) {
				IChartBoostListener listener = listeners.get(location);
				if (listener != null) {
					listener.OnAdClosed();
				}
			}

			@Override
			public void didClickInterstitial(String location) {
				IChartBoostListener listener = listeners.get(location);
				if (listener != null) {
					listener.OnAdClick();
				}
			}

			@Override
			public void didCacheInterstitial(String location) {

			}

			@Override
		    public void didInitialize() {
		    	ADSDKLog.Log("[ChartBoost] SDK is initialized and ready!");
		    	// Marks init as succeeded in the helper, which loadAd reads through getInitState.
		    	initHelper.OnInit(true);	
        	}

			@Override
			public boolean shouldDisplayRewardedVideo(String location) {

				IChartBoostListener listener = listeners.get(location);
				if (listener != null) {
					return listener.OnShouldDisplay();
				}
				return false;
			}

			@Override
			public void didCacheRewardedVideo(String location) {

			}

			@Override
			public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
				IChartBoostListener listener = listeners.get(location);
				if (listener != null) {
					listener.OnAdFailedToLoad(error.name(), error.ordinal());
				}
			}

			@Override
			public void didCloseRewardedVideo(String location) {
				IChartBoostListener listener = listeners.get(location);
				if (listener != null) {
					listener.OnAdClosed();
				}
			}

			@Override
			public void didCompleteRewardedVideo(String location, int reward) {

				// The reward amount is not passed on; only the event is forwarded.
				IChartBoostListener listener = listeners.get(location);
				if (listener != null) {
					listener.OnAdReward();
				}
			}

			@Override
			public void didFailToRecordClick(String location, CBError.CBClickError error) {

			}
		};
	}
	
	public static void putAdListener(String chartBoostId, IChartBoostListener adListener) {
		listeners.put(chartBoostId, adListener);
	}
	
	/**
	 * Drops the entry for the id whatever object put it there.
	 */
	public static void removeListener(String chartBoostId){
		listeners.remove(chartBoostId);
	}
}

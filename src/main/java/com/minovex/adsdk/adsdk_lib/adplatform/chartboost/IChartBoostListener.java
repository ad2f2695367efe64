/*
 * Per-location Chartboost events the shared delegate forwards; OnShouldDisplay's result decides
 * whether the ad displays.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.chartboost;

public interface IChartBoostListener {
    boolean OnShouldDisplay();

    void OnAdFailedToLoad(String errorMessage, int errorCode);

    void OnAdClick();
	void OnAdClosed();

	void OnAdReward();
}

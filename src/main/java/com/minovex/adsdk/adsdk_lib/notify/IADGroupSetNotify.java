/*
 * Ad lifecycle callbacks; all except OnAdLoadFailed and OnAdTryRefresh receive the ad id.
 */
package com.minovex.adsdk.adsdk_lib.notify;

public interface IADGroupSetNotify {
     void OnAdLoadFailed();
     void OnAdGroupLoad(String adID);
     void OnAdTryRefresh();
     void OnAdShow(String adID);
     void OnAdLoad(String adID);
     void OnAdClicked(String adID);
     void OnAdClosed(String adID);
     void OnAdLeavingApplication(String adID);
}

/*
 * No-op implementation of all eight IADGroupSetNotify callbacks, so a listener can extend it and
 * override only the events it needs; IADRewardNotify's OnRewarded is not included.
 */
package com.minovex.adsdk.adsdk_lib.notify;

public class ADGroupSetNotifyAdapter implements IADGroupSetNotify {
    @Override
    public void OnAdLoadFailed() {

    }

    @Override
    public void OnAdGroupLoad(String adID) {

    }

    @Override
    public void OnAdShow(String adID) {

    }

    @Override
    public void OnAdTryRefresh() {

    }

    @Override
    public void OnAdLoad(String adID) {

    }

    @Override
    public void OnAdClicked(String adID) {

    }

    @Override
    public void OnAdClosed(String adID) {

    }

    @Override
    public void OnAdLeavingApplication(String adID) {

    }
}

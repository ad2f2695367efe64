/*
 * Wraps a ChartBoostAD interstitial as a cached ad task. The task's createAdView builds a
 * ChartBoostInterstitalView, and the view sends the ad's listener callbacks into the base
 * container's Handle methods, which drive the load, show, click and close events. The listener is
 * registered in the constructor, so callbacks can arrive as soon as StartRequest calls loadAd.
 * Destroy tears the ad down and unregisters the listener, after which request and show skip the
 * ad.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.minovex.adsdk.adsdk_lib.adplatform.chartboost.ChartBoostAD;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IRewardAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.AdMobErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

public class InterstitialChartBoostTask extends ADCacheTask {

    public InterstitialChartBoostTask(ADGroup adGroup, ADPlatform source, String id) {
        super(adGroup, source, id);
    }

    @Override
    protected ADContainer createAdView() {
        // Each call builds a new view bound to the task's id; the view starts listening at once
        // but loads nothing until StartRequest.
        return new ChartBoostInterstitalView(mId);
    }

    public static class ChartBoostInterstitalView extends ADContainer {
        protected ChartBoostAD mInterstitialAd;
        protected boolean shouldDisplay = false;
        protected String mId;

        public ChartBoostInterstitalView(String id) {
            mId = id;
            mInterstitialAd = new ChartBoostAD(id);
            registerEvent(true);
        }

        /**
         * With true, installs a listener that maps each ChartBoostAD callback onto the matching
         * view method, and onAdOpened is ignored. With false, clears the listener so a destroyed
         * ad can no longer reach this view.
         */
        private void registerEvent(boolean isRegister) {
            if (mInterstitialAd == null)
                return;
            if (isRegister) {
                mInterstitialAd.setAdListener(new IRewardAdListener() {

                    @Override
                    public void onAdReward() {
                        OnAdReward();
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLoaded() {
                        OnAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(String response, int errorCode) {
                        OnAdFailedToLoad(response, errorCode);
                    }

                    @Override
                    public void onAdClick() {
                        OnAdClick();
                    }

                    @Override
                    public void onAdClosed() {
                        OnAdClosed();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // The outer-class qualifier is needed because the anonymous listener has
                        // its own onAdLeftApplication with the same signature; without it the call
                        // would recurse into itself.
                        ChartBoostInterstitalView.this.onAdLeftApplication();
                    }
                });
            } else
                mInterstitialAd.setAdListener(null);
        }

        @Override
        public void StartRequest() {
            super.StartRequest();
            if (mInterstitialAd != null)
                mInterstitialAd.loadAd();

        }

        @Override
        public void ShowView(Activity activity) {
            super.ShowView(activity);
            if (mInterstitialAd == null)
                return;
            // The shown event is reported as soon as showAd returns, without waiting for any
            // callback from the ad.
            mInterstitialAd.showAd(activity);
            super.HandleOnAdShow();
        }

        /**
         * Empty hook that reward callbacks land in; a subclass can override it to react to a
         * reward.
         */
        protected void OnAdReward() {

        }

        @Override
        public void Destroy() {
            super.Destroy();
            if (mInterstitialAd == null)
                return;
            // The ad is destroyed before its listener is removed and the field is cleared, so
            // later StartRequest and ShowView calls hit the null guard.
            mInterstitialAd.Destroy();
            registerEvent(false);
            mInterstitialAd = null;
        }

        public void OnAdLoaded() {

            // A load callback only counts while the view is requesting; a late or repeated one is
            // logged and not passed on.
            if (mState != IADTask.ADTask_State.Requesting) {
                ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] HandleOnAdLoaded while state != ADTask_State.Requesting");
                return;
            }

            ADSDKLog.Log("didCacheRewardedVideo insterstitial at "+ mId+ "?campaign1:"+Chartboost.hasInterstitial("campaign1"));
            super.HandleOnAdLoaded("");
        }

        public void OnAdFailedToLoad(String response, int errorCode) {

            if (mState == IADTask.ADTask_State.E_FAIL) {
                ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] 回调OnAdFailedToLoad while state == ADTask_State.E_FAIL");
                return;
            }

            // The error kept for this view is derived from the response message by
            // AdMobErrorHelper, not from the numeric errorCode.
            SetLastError(AdMobErrorHelper.GetErrorCodeFromMsg(response));
            super.HandleOnAdLoadFailed(response, errorCode);
        }

        public void OnAdClick() {

            super.HandleOnAdClicked();
        }

        public void OnAdClosed() {

            super.HandleOnAdClosed("");
        }

        public void onAdLeftApplication() {

            // Leaving the app is reported first as a click and then as a leave, so one user action
            // produces both events.
            OnAdClick();

            super.HandleOnAdLeavingApplication("");
        }

    }

}

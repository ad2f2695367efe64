/*
 * Adapts an IronSourceInterstitial to the ADContainer lifecycle. The constructor creates the ad
 * and installs a listener, StartRequest loads it, and ShowView shows it once it reports ready.
 * Each ad callback is routed into the base Handle methods that report load, failure, click, close
 * and leave events. Destroy unregisters the listener before destroying the ad and clearing the
 * field, so later calls fall through the null checks.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.adplatform.ironsource.IronSourceInterstitial;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

class IronSourceInterstitialView extends ADContainer {
    IronSourceInterstitial mInterstitialAd = null;
    /**
     * Id of the thread that created the view, captured in the constructor.
     */
    long mThreadID = 0;

    public IronSourceInterstitialView(String id) {
        mInterstitialAd = new IronSourceInterstitial(id);
        mThreadID = Thread.currentThread().getId();
        registEvent(true);
    }

    private void registEvent(boolean isRegister) {
        if (mInterstitialAd == null)
            return;
        if (isRegister) {
            // Each IAdListener callback maps to one view method; onAdOpened is ignored, and the
            // shown event comes from ShowView instead.
            mInterstitialAd.setAdListener(new IAdListener() {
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
                    OnAdClicked();
                }

                @Override
                public void onAdClosed() {
                    OnAdClosed();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                    OnAdLeavingApplication();
                }
            });
        } else
            mInterstitialAd.setAdListener(null);
    }

    @Override
    public void StartRequest() {
        super.StartRequest();
        if (mInterstitialAd != null)
            mInterstitialAd.LoadAd();
    }

    @Override
    public void ShowView(Activity activity) {
        super.ShowView(activity);
        if (mInterstitialAd == null)
            return;
        // If the ad is not ready, nothing is shown and HandleOnAdShow is not called, so the base
        // sees no show event for that attempt.
        if (mInterstitialAd.IsReady()) {
            mInterstitialAd.ShowAd();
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
        if (mInterstitialAd != null) {
            mInterstitialAd.Destroy();
        }
        mInterstitialAd = null;
    }


    private void OnAdLoaded() {

        // Load callbacks are accepted only while requesting; a late or repeated one is logged and
        // dropped.
        if (mState != IADTask.ADTask_State.Requesting) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] HandleOnAdLoaded while state != ADTask_State.Requesting");
            return;
        }

        super.HandleOnAdLoaded("");
    }

    public void OnAdFailedToLoad(String response, int errorCode) {

        // Once the view has failed, further failure callbacks are logged and ignored, so one
        // failure is reported only once.
        if (mState == IADTask.ADTask_State.E_FAIL) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] 回调OnAdFailedToLoad while state == ADTask_State.E_FAIL");
            return;
        }


        super.HandleOnAdLoadFailed(response, errorCode);
    }

    public void OnAdClicked() {


        super.HandleOnAdClicked();
    }

    public void OnAdClosed() {

        super.HandleOnAdClosed("");
    }

    public void OnAdLeavingApplication() {

        // A leave is reported as a click followed by the leave event.
        OnAdClicked();

        super.HandleOnAdLeavingApplication("");
    }
}

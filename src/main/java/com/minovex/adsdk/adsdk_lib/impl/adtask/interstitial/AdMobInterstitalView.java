/*
 * Wraps a Google Mobile Ads interstitial in an ADContainer. The constructor creates the ad for the
 * given unit ID and attaches a listener. StartRequest loads the ad, adding a test device when one
 * was supplied. ShowView displays it, and Destroy detaches the listener and drops the ad. Each SDK
 * callback goes to a method here that checks mState and then calls the matching ADContainer Handle
 * method. The mClickReported flag is reset on each show, so a leave-application event adds no
 * second click after the SDK already reported one in that showing.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.AdMobErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;
import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;

class AdMobInterstitalView extends ADContainer {

    long mThreadID = 0;

    /**
     * Set when a click has been reported for the current showing. ShowView clears it, and
     * onAdLeftApplication reads it to decide whether a click still needs reporting.
     */
    boolean mClickReported = false;

    public AdMobInterstitalView(String strID, String testDeviceID) {
        super();
        mStrTestDeviceID = testDeviceID;
        // The ad is built on the application context; the activity later passed to ShowView is
        // never given to the ad.
        mInterstitialAd = new InterstitialAd(MinovexADManager.getApplicationContext());
        mInterstitialAd.setAdUnitId(strID);
        mThreadID = Thread.currentThread().getId();
        // Registration comes after the ad is assigned because registEvent returns early while
        // mInterstitialAd is null.
        registEvent(true);
    }

    /**
     * When isRegist is true, attaches a listener that routes SDK events into this container;
     * otherwise it clears the listener. Does nothing once Destroy has nulled the ad.
     */
    private void registEvent(boolean isRegist) {
        if (mInterstitialAd == null) return;

        if (isRegist) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    AdMobInterstitalView.this.OnAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // AdMobErrorHelper turns the SDK's integer code into a reason string, which is
                    // passed along with the raw code.
                    AdMobInterstitalView.this.OnAdFailedToLoad(AdMobErrorHelper.getErrorReason(i), i);
                }

                @Override
                public void onAdClicked() {
                    ADSDKLog.Log("admob intertial ad onAdClicked");
                    AdMobInterstitalView.this.OnAdClicked();
                }

                @Override
                public void onAdLeftApplication() {
                    // Leaving the app counts as a click as well, so the container reports a click
                    // before the leave event unless one was already reported for this showing.
                    AdMobInterstitalView.this.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClosed() {
                    AdMobInterstitalView.this.OnAdClosed();
                }
            });
        } else {
            mInterstitialAd.setAdListener(null);
        }

    }

    InterstitialAd mInterstitialAd = null;

    String mStrTestDeviceID = "";

    @Override
    public void StartRequest() {
        super.StartRequest();
        if (mInterstitialAd != null) {
            AdRequest.Builder build = new AdRequest.Builder();
            // An empty or null ID means a plain request; InterstitialAdMobTask passes an empty
            // string in release mode.
            if (!TextUtils.isEmpty(mStrTestDeviceID)) {

                ADSDKLog.Log("[admob] addTestDevice: " + mStrTestDeviceID);
                build.addTestDevice(mStrTestDeviceID);
            }
            mInterstitialAd.loadAd(build.build());
        }
    }

    @Override
    public void ShowView(Activity activity) {
        super.ShowView(activity);
        // Cleared before showing so that a click from an earlier showing cannot suppress the click
        // that onAdLeftApplication reports for this one.
        mClickReported = false;
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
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
        // The listener is cleared before the reference is nulled, since registEvent needs a
        // non-null ad to call setAdListener(null).
        registEvent(false);
        mInterstitialAd = null;
    }

    private void OnAdLoaded() {
        // Loads count only while the container is Requesting; a late or repeated load callback is
        // logged and ignored.
        if (mState != IADTask.ADTask_State.Requesting) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] HandleOnAdLoaded while state != ADTask_State.Requesting");
        } else {
            super.HandleOnAdLoaded("");
        }
    }

    public void OnAdFailedToLoad(String errorMsg, int nErrorCode) {
        // A second failure after the state is already E_FAIL is logged and dropped, so each
        // failure is reported once.
        if (mState == IADTask.ADTask_State.E_FAIL) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] 回调OnAdFailedToLoad while state == ADTask_State.E_FAIL");
            return;
        }



        // The ErrorCode is stored through SetLastError before HandleOnAdLoadFailed runs, so
        // failure handling sees the mapped code.
        ErrorCode nRealErrorCode = AdMobErrorHelper.GetErrorCodeFromMsg(errorMsg, nErrorCode);
        SetLastError(nRealErrorCode);
        super.HandleOnAdLoadFailed(errorMsg, nErrorCode);
    }

    public void OnAdClosed() {
        super.HandleOnAdClosed("");
    }
    public void OnAdClicked() {
        ADSDKLog.Log("AdMobInterstitalView public void OnAdClicked() {");
        mClickReported = true;
        super.HandleOnAdClicked();
    }
    public void onAdLeftApplication() {
        ADSDKLog.Log("AdMobInterstitalView public void onAdLeftApplication() {");
        if (!mClickReported) {
            OnAdClicked();
        }
        super.HandleOnAdLeavingApplication("");
    }

}

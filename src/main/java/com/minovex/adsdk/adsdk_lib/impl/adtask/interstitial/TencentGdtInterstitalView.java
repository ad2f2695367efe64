/*
 * Adapts a Tencent GDT InterstitialAD to the ADContainer lifecycle. The constructor builds the ad
 * from the manager's current activity, the app id and the slot id, then installs a listener.
 * StartRequest calls loadAD, ShowView shows the ad and raises the shown event, and the listener
 * routes receive, no-ad, click, leave and close callbacks into the base Handle methods. A showing
 * flag set by ShowView gates the close event, and Destroy unregisters the listener before
 * destroying the ad.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.impl.ADManagerImpl;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.FacebookErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.comm.util.AdError;

class TencentGdtInterstitalView extends ADContainer {
    InterstitialAD mInterstitialAd = null;
    long mThreadID = 0;        //用于检测回调的线程id是否与创建广告的线程id一致
    boolean mIsShowing = false;

    public TencentGdtInterstitalView(ADManagerImpl adManger,String appId,String id) {
        mInterstitialAd = new InterstitialAD(adManger.getActivity(), appId, id);
        mThreadID = Thread.currentThread().getId();
        registEvent(true);
    }

    private void registEvent(boolean isRegister) {
        if (mInterstitialAd == null)
            return;
        if (isRegister) {
            mInterstitialAd.setADListener(new InterstitialADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    // A no-ad callback becomes a load failure carrying the SDK's message and code.
                    InterstitialAdDidFailWithError(adError.getErrorMsg(),adError.getErrorCode());
                }

                @Override
                public void onADReceive() {
                    InterstitialAdDidLoad();
                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClicked() {
                    InterstitialAdDidClick();
                }

                @Override
                public void onADLeftApplication() {
                    InterstitialAdDidLeftApplication();
                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADClosed() {
                    InterstitialAdDidClose();
                }
            });
        } else
            mInterstitialAd.setADListener(null);
    }

    @Override
    public void StartRequest() {
        super.StartRequest();
        if(mInterstitialAd != null)
            mInterstitialAd.loadAD();

    }

    @Override
    public void ShowView(Activity activity) {
        super.ShowView(activity);
        if (mInterstitialAd == null)
            return;
        // With a live activity the ad is shown on it; otherwise the no-argument show is used. In
        // both cases the view marks itself showing and reports the shown event.
        if(activity != null && !activity.isDestroyed())
            mInterstitialAd.show(activity);
        else
            mInterstitialAd.show();
        mIsShowing = true;
        super.HandleOnAdShow();
    }

    @Override
    public void HideView() {
        super.HideView();
    }

    @Override
    public void Destroy() {
        super.Destroy();
        registEvent(false);
        if(mInterstitialAd != null)
            mInterstitialAd.destroy();
        mInterstitialAd = null;
    }

    public void InterstitialAdDidLoad() {

        if (mState != IADTask.ADTask_State.Requesting) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] InterstitialAdDidLoad while state != ADTask_State.Requesting");
            return;
        }

        // A callback on a different thread from the one that built the view is only logged; the
        // load is still reported.
        long thread = Thread.currentThread().getId();
        if (thread != mThreadID) {
            ADSDKLog.Log("warning......facebook InterstitialAdDidLoad thread = " + thread + ", mainThreadID = " + mThreadID);
        }

        super.HandleOnAdLoaded("");
    }

    public void InterstitialAdDidFailWithError(String errorMsg, int errorCode) {

        if (mState == IADTask.ADTask_State.E_FAIL) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] 回调InterstitialAdDidFailWithError while state == ADTask_State.E_FAIL");
            return;
        }

        // The stored error is mapped from both the message and the code by FacebookErrorHelper
        // before the failure is passed to the base.
        SetLastError(FacebookErrorHelper.GetErrorCodeFromMsg(errorMsg, errorCode));

        super.HandleOnAdLoadFailed(errorMsg, errorCode);
    }

    public void InterstitialAdDidClose() {

        // Close is reported only after ShowView has run, and the flag is cleared first so a
        // repeated close callback is dropped; for example, show, close, close yields one close
        // event.
        if (mIsShowing) {
            mIsShowing = false;
            super.HandleOnAdClosed("");
        }

    }

    public void InterstitialAdDidClick() {

        super.HandleOnAdClicked();
    }

    public void InterstitialAdDidLeftApplication() {

        // Leaving the app also counts as a click, which is reported before the leave event.
        InterstitialAdDidClick();
        super.HandleOnAdLeavingApplication("");
    }
}

/*
 * Adapts a Vungle interstitial to the container lifecycle. The constructor builds the interstitial
 * for the ad id and attaches a listener whose callbacks go to the handlers at the bottom.
 * StartRequest starts the load, and ShowView shows the ad and reports the show as soon as the show
 * call returns. Load callbacks are filtered by mState, so a result that arrives after the state
 * has moved on is only logged. Destroy detaches the listener before dropping the reference, and
 * the null checks then make later requests and shows do nothing.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.adplatform.vungle.VungleInterstitial;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.CommonErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;
import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;

class VungleInterstitalView extends ADContainer {

    VungleInterstitial mInterstitialAd = null;
    /**
     * Records the id of the thread that built this view.
     */
    long mThreadID = 0L;

    public VungleInterstitalView(String adId) {
        mInterstitialAd = new VungleInterstitial(adId);
        mThreadID = Thread.currentThread().getId();
        registEvent(true);
    }

    /**
     * Returns early once Destroy has cleared mInterstitialAd.
     */
    private void registEvent(boolean bEnable) {
        if (mInterstitialAd == null) return;
        if (bEnable) {
            mInterstitialAd.setAdListener(new IAdListener() {
                @Override
                public void onAdLoaded() {
                    VungleInterstitalView.this.OnAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(String message, int code) {
                    VungleInterstitalView.this.OnAdFailedToLoad(message, code);
                }

                // Opening is not forwarded; ShowView reports the show instead.
                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClick() {
                    VungleInterstitalView.this.OnAdClicked();
                }

                @Override
                public void onAdClosed() {
                    VungleInterstitalView.this.OnAdClosed();
                }

                @Override
                public void onAdLeftApplication() {
                    VungleInterstitalView.this.onAdLeftApplication();
                }
            });
        } else {
            mInterstitialAd.setAdListener(null);
        }
    }

    @Override
    public void StartRequest() {
        super.StartRequest();
        // 获取广告
        if (mInterstitialAd != null) {
            // Skipped after Destroy, when the reference is null.
            mInterstitialAd.loadAd();
        }
    }

    @Override
    public void ShowView(Activity pActivity) {
        super.ShowView(pActivity);

        if (mInterstitialAd != null) {
            mInterstitialAd.show();
            // Reported without waiting for any open callback from the SDK.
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
        // The listener is cleared before the reference is nulled, because registEvent needs the
        // interstitial to still be set.
        registEvent(false);
        mInterstitialAd = null;
    }

    //==========================================Callback

    private void OnAdLoaded() {
        // 只有Requesting 状态的请求成功才需要执行请求成功。
        if (mState != IADTask.ADTask_State.Requesting) {
            // A load result outside Requesting is only logged, so a callback that arrives after
            // the state has changed cannot alter the task's outcome.
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] HandleOnAdLoaded while state != ADTask_State.Requesting");
            return;
        }

        // 请求成功
        // 这里是callback...
        super.HandleOnAdLoaded("");
    }

    /**
     * A repeated failure while mState is already E_FAIL is logged and ignored. Otherwise the
     * message is mapped to an ErrorCode and stored with SetLastError before the failure is passed
     * on, so the last error is set by the time the failure is handled.
     */
    public void OnAdFailedToLoad(String message, int code) {
        // 如果已经是失败了。
        if (mState == IADTask.ADTask_State.E_FAIL) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] 回调OnAdFailedToLoad while state == ADTask_State.E_FAIL");
            return;
        }

        // 保存错误错误
        ErrorCode errorcode = CommonErrorHelper.GetErrorCodeFromMsg(message);
        this.SetLastError(errorcode);

        super.HandleOnAdLoadFailed(message, code);
    }

    public void OnAdClosed() {
        super.HandleOnAdClosed("");
    }

    public void OnAdClicked() {
        // 这里是callback...
        super.HandleOnAdClicked();
    }

    /**
     * Leaving the application also counts as a click, so a click notify is sent first and the
     * leaving notify follows.
     */
    public void onAdLeftApplication() {
        this.OnAdClicked();

        // 这里是callback...
        super.HandleOnAdLeavingApplication("");
    }
}

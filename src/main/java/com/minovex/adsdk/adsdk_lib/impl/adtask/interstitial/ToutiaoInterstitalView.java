/*
 * Adapts a ByteDance (Toutiao) full-screen video ad to the ADContainer lifecycle. The constructor
 * creates a TTAdNative from the application context and builds one load listener. StartRequest
 * passes that listener with an AdSlot for the stored id. The load callback keeps the returned
 * TTFullScreenVideoAd, attaches an interaction listener for click and close, then reports the
 * load. ShowView needs both a loaded ad and a live activity and sets a showing flag that gates the
 * close event, and Destroy drops the loaded ad.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.FacebookErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

class ToutiaoInterstitalView extends ADContainer {
    TTAdNative mTTAdNative = null;
    /**
     * Load listener built once by registEvent(true) and reused for every StartRequest on this
     * view.
     */
    TTAdNative.FullScreenVideoAdListener mAdListener = null;
    /**
     * Ad returned by the last successful load; it is null until then and again after Destroy,
     * which makes ShowView do nothing.
     */
    TTFullScreenVideoAd mAd = null;
    String mAdId = "";
    long mThreadID = 0;        //用于检测回调的线程id是否与创建广告的线程id一致
    boolean mIsShowing = false;

    public ToutiaoInterstitalView(String id) {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(MinovexADManager.getApplicationContext());
        mAdId = id;
        mThreadID = Thread.currentThread().getId();
        registEvent(true);
    }

    private void registEvent(boolean isRegister) {
        if (mTTAdNative == null)
            return;
        if (isRegister) {

            mAdListener = new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    // The SDK hands over the code first and the message second; the order is
                    // swapped here to match OnAdLoadFailed.
                    OnAdLoadFailed(s,i);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    mAd = ttFullScreenVideoAd;
                    // The interaction listener is attached before OnAdLoad runs, so click and
                    // close from this ad reach the view once it is shown; show, completion and
                    // skip callbacks are only logged.
                    mAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            ADSDKLog.Log("Toutiao FullVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            OnAdClicked();
                        }

                        @Override
                        public void onAdClose() {
                            OnAdClosed();
                        }

                        @Override
                        public void onVideoComplete() {
                            ADSDKLog.Log("Toutiao FullVideoAd onVideoComplete");
                        }

                        @Override
                        public void onSkippedVideo() {
                            ADSDKLog.Log("Toutiao FullVideoAd onSkippedVideo");
                        }
                    });
                    OnAdLoad();
                }

                @Override
                public void onFullScreenVideoCached() {
                    ADSDKLog.Log("Toutiao FullVideoAd onFullScreenVideoCached");
                }
            };
        }
    }

    @Override
    public void StartRequest() {
        super.StartRequest();
        if(mTTAdNative != null){
            // The slot carries the stored id, deep-link support and a 1080 by 1920 accepted image
            // size; the load result arrives through mAdListener.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mAdId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setOrientation(1)
                    .build();

            mTTAdNative.loadFullScreenVideoAd(adSlot, mAdListener);
        }
    }

    @Override
    public void ShowView(Activity activity) {
        super.ShowView(activity);
        // Without a live activity nothing is shown, so no shown event is reported either.
        if(mAd != null) {
            if(activity != null && !activity.isDestroyed())
            {
                mAd.showFullScreenVideoAd(activity);
                mIsShowing = true;
                super.HandleOnAdShow();
            }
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
        // Only the loaded ad is dropped; later ShowView calls then hit the null check.
        mAd = null;
    }

    public void OnAdLoad() {

        if (mState != IADTask.ADTask_State.Requesting) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] InterstitialAdDidLoad while state != ADTask_State.Requesting");
            return;
        }

        // A load on a thread other than the constructing one is logged but still reported.
        long thread = Thread.currentThread().getId();
        if (thread != mThreadID) {
            ADSDKLog.Log("warning......facebook InterstitialAdDidLoad thread = " + thread + ", mainThreadID = " + mThreadID);
        }

        super.HandleOnAdLoaded("");
    }

    public void OnAdLoadFailed(String errorMsg, int errorCode) {

        if (mState == IADTask.ADTask_State.E_FAIL) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] 回调InterstitialAdDidFailWithError while state == ADTask_State.E_FAIL");
            return;
        }

        SetLastError(FacebookErrorHelper.GetErrorCodeFromMsg(errorMsg, errorCode));

        super.HandleOnAdLoadFailed(errorMsg, errorCode);
    }

    public void OnAdClosed() {
        // Close is forwarded only for an ad this view showed; clearing the flag first drops
        // repeated closes, so show, close, close gives one close event.
        if (mIsShowing) {
            mIsShowing = false;
            super.HandleOnAdClosed("");
        }

    }

    public void OnAdClicked() {
        super.HandleOnAdClicked();
    }

}

/*
 * Adapts a Toutiao rewarded video from the ByteDance open ad SDK to the ADContainer task
 * lifecycle. The constructor creates the native loader and builds one load listener, and
 * StartRequest passes that listener to loadRewardVideoAd. When the ad loads, the listener stores
 * it, attaches an interaction listener, and only then reports the load, so ShowView can find mAd.
 * Clicks, closes and verified rewards from the interaction listener go to the base class Handle*
 * methods. mIsShowing links a real show to the close that follows it.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.FacebookErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

class ToutiaoRewardView extends ADContainer {
    TTAdNative mTTAdNative  = null;
    TTAdNative.RewardVideoAdListener mAdListener = null;
    TTRewardVideoAd mAd = null;
    String mAdId = "";
    /**
     * Id of the constructing thread. OnAdLoad compares it only to log a warning and never rejects
     * the callback.
     */
    long mThreadID = 0;
    /**
     * Set only after showRewardVideoAd is called. OnAdClosed clears it, so each show reports at
     * most one close.
     */
    boolean mIsShowing = false;
    public ToutiaoRewardView(String adId)
    {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(MinovexADManager.getApplicationContext());
        mAdId = adId;
        mThreadID = Thread.currentThread().getId();

        //注册事件
        registEvent(true);
    }

    private void registEvent(boolean isRegist)
    {
        // Without a native loader no listener is built, and StartRequest skips the load for the
        // same reason.
        if(mTTAdNative == null)
        {
            return ;
        }
        if(isRegist) {
            mAdListener  = new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    // The SDK passes (code, message), while OnAdLoadFailed takes (message, code),
                    // so the arguments are swapped here.
                    OnAdLoadFailed(s, i);
                }

                @Override
                public void onRewardVideoCached() {
                    ADSDKLog.Log("Toutiao RewardVideo onRewardVideoCached");
                }

                @Override
                public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                    // Stored before OnAdLoad runs, so a ShowView that reacts to the load already
                    // sees the ad.
                    mAd = ad;
                    // A new interaction listener is attached to each ad that loads. It must be set
                    // before the ad is shown, or clicks, closes and rewards would not be reported.
                    mAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            ADSDKLog.Log("Toutiao RewardVideo onAdShow");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            ADSDKLog.Log("Toutiao RewardVideo onAdVideoBarClick");
                            OnAdClicked();
                        }

                        @Override
                        public void onAdClose() {
                            ADSDKLog.Log("Toutiao RewardVideo onAdClose");
                            OnAdClosed();
                        }

                        @Override
                        public void onVideoComplete() {
                            ADSDKLog.Log("Toutiao RewardVideo onVideoComplete");
                        }

                        @Override
                        public void onVideoError() {
                            ADSDKLog.Log("Toutiao RewardVideo onVideoError");
                        }

                        @Override
                        public void onRewardVerify(boolean b, int i, String s) {
                            // Only a verified callback grants the reward. The amount and name are
                            // only logged.
                            ADSDKLog.Log("onRewardVerify : " + b + " amount:" + i + " name:" + s);
                            if (b) {
                                OnAdReward();
                            }
                        }
                    });
                    OnAdLoad();
                }
            };
        }
    }

    @Override
    public void StartRequest() {
        super.StartRequest();

        if(mTTAdNative != null)
        {
            // Builds the request from the constructor's ad id. The reward is one unit with an
            // empty name, and onRewardVerify only logs these values back.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mAdId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setRewardName("")  //奖励的名称
                    .setRewardAmount(1)   //奖励的数量
                    .setUserID("minovex_adsdk")//用户id,必传参数
                    .setOrientation(1) //设置期望视频播放的方向
                    .build();
            // The result arrives in mAdListener: onRewardVideoAdLoad on success, or onError on
            // failure.
            mTTAdNative.loadRewardVideoAd(adSlot, mAdListener);
        }
    }

    @Override
    public void ShowView(Activity act) {
        super.ShowView(act);
        // When no ad has loaded, only the base ShowView runs: nothing is shown, mIsShowing stays
        // false and HandleOnAdShow is not called.
        if(mAd != null) {
            if (act == null)
            {
                ADSDKLog.Log("Toutiao RewardVideo ShowView error for no activity");
            }
            else if (act.isDestroyed())
            {
                ADSDKLog.Log("Toutiao RewardVideo ShowView error for activity destoryed!");
            }
            else
                {
                // A null or destroyed activity is rejected above, so the SDK only receives a live
                // activity.
                mAd.showRewardVideoAd(act);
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

        //注销事件
        registEvent(false);

        //销毁广告实例的数据
        mAd = null;
    }


    // *****************头条事件回调************************
    public void OnAdLoad()
    {
        // A load is accepted only while the task is Requesting. Any other state is logged and
        // dropped, so HandleOnAdLoaded runs once per request.
        if(mState != IADTask.ADTask_State.Requesting)
        {
            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] InterstitialAdDidLoad while state != ADTask_State.Requesting");
            return ;
        }


        // A callback on another thread only logs a warning and is still processed.
        long t = Thread.currentThread().getId();
        if(t != mThreadID)
        {
            ADSDKLog.Log("warning......facebook InterstitialAdDidLoad thread = " + t + ", mainThreadID = " + mThreadID);
        }

        super.HandleOnAdLoaded("");
    }

    public void OnAdLoadFailed(String erroMsg, int errorCode)
    {

        // A second failure while the task is already E_FAIL is ignored, so HandleOnAdLoadFailed is
        // not repeated.
        if(mState == IADTask.ADTask_State.E_FAIL)
        {
            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] 回调InterstitialAdDidFailWithError while state == ADTask_State.E_FAIL");
            return ;
        }

        //切换状态到失败
        SetLastError(FacebookErrorHelper.GetErrorCodeFromMsg(erroMsg, errorCode));
        super.HandleOnAdLoadFailed(erroMsg, errorCode);
    }

    public void OnAdClosed()
    {
        // Closes that do not follow a successful ShowView are ignored.
        if(!mIsShowing)
        {
            return ;
        }
        mIsShowing = false;
        super.HandleOnAdClosed("");
    }

    public void OnAdClicked()
    {
        super.HandleOnAdClicked();
    }

    public void OnAdReward()
    {
        super.HandleOnRewarded(null,"");
    }
}

/*
 * Adapts a VungleRewardVideo to the ADContainer task lifecycle. The constructor creates the video
 * for the ad id and sets one listener on it. That listener forwards load, failure, reward, click,
 * close and leave-application events to the base class Handle* methods. StartRequest calls loadAd,
 * ShowView calls show and reports the show at once, and Destroy clears the listener before
 * dropping the video.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.adplatform.vungle.VungleRewardVideo;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IRewardAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.CommonErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

class VungleRewardView extends ADContainer {
    VungleRewardVideo mRewardAd = null;
    long mThreadID = 0;
    public VungleRewardView(String adId)
    {
        mRewardAd = new VungleRewardVideo(adId);

        // Recorded like the other reward views, but no callback here reads it.
        mThreadID = Thread.currentThread().getId();

        //注册事件
        registEvent(true);
    }

    private void registEvent(boolean isRegist)
    {
        if(mRewardAd == null)
        {
            return ;
        }
        if(isRegist) {
            mRewardAd.setAdListener(new IRewardAdListener() {
                @Override
                public void onAdLoaded() {
                    OnAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(String erroMsg, int errorCode) {
                    OnAdFailedToLoad(erroMsg, errorCode);
                }

                @Override
                public void onAdReward() {
                    OnAdReward();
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
                public void onAdLeftApplication() {
                    OnAdLeftApplication();
                }

                // Opens are not forwarded. The show is reported by ShowView instead.
                @Override
                public void onAdOpened() {

                }
            } );
        }
        else
        {
            // Clearing the listener stops late Vungle callbacks from reaching a destroyed task.
            mRewardAd.setAdListener(null);
        }
    }

    @Override
    public void StartRequest() {
        super.StartRequest();

        if(mRewardAd != null)
        {
            mRewardAd.loadAd();
        }
    }

    @Override
    public void ShowView(Activity act) {
        super.ShowView(act);
        if(mRewardAd != null)
        {
            // HandleOnAdShow follows show() directly and does not wait for any SDK callback.
            mRewardAd.show();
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

        //注销事件
        registEvent(false);

        //销毁广告实例的数据
        mRewardAd = null;
    }


    // *****************vungle事件回调************************
    private void OnAdLoaded()
    {
        // A load is accepted only while Requesting. Any other state is logged and dropped.
        if(mState != IADTask.ADTask_State.Requesting)
        {
            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] HandleOnAdLoaded while state != ADTask_State.Requesting");
            return ;
        }
        super.HandleOnAdLoaded("");
    }

    public void OnAdFailedToLoad(String erroMsg, int errorCode)
    {

        // A failure that repeats while the task is already E_FAIL is ignored.
        if(mState == IADTask.ADTask_State.E_FAIL)
        {
            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] 回调OnAdFailedToLoad while state == ADTask_State.E_FAIL");
            return ;
        }

        //切换状态到失败
        SetLastError(CommonErrorHelper.GetErrorCodeFromMsg(erroMsg));
        super.HandleOnAdLoadFailed(erroMsg, errorCode);
    }

    public void OnAdReward()
    {
        super.HandleOnRewarded(null,"");
    }

    public void OnAdClosed()
    {
        super.HandleOnAdClosed("");
    }

    public void OnAdClicked()
    {
        super.HandleOnAdClicked();
    }

    public void OnAdLeftApplication()
    {
        // Leaving the application counts as a click first, then as a leaving event.
        OnAdClicked();
        super.HandleOnAdLeavingApplication("");
    }

}

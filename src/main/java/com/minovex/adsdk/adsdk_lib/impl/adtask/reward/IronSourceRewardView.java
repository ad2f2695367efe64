/*
 * Wraps an IronSourceRewardAd in the ADContainer lifecycle. The constructor creates the ad and
 * attaches a listener, StartRequest loads it, ShowView displays it, and Destroy detaches the
 * listener before releasing the ad. Platform callbacks pass through private guards and then into
 * the container's Handle... methods, which drive the task state. Destroy has to come last: after
 * it the ad is null and every later request or show does nothing.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.adplatform.ironsource.IronSourceRewardAd;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IRewardAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

class IronSourceRewardView extends ADContainer {

    IronSourceRewardAd mRewardAd = null;
    /**
     * Id of the thread that built this container; the shown code only stores it.
     */
    long mThreadID = 0;

    public IronSourceRewardView(String id) {
        super();
        mRewardAd = new IronSourceRewardAd(id);
        mThreadID = Thread.currentThread().getId();

        // The listener is attached before any StartRequest, so load callbacks triggered by the
        // request reach this container.
        registEvent(true);
    }

    /**
     * Passing false clears the listener. Destroy does this before destroying the ad, so no
     * callback lands on a released container.
     */
    private void registEvent(boolean bReg) {
        if (mRewardAd == null) {
            return;
        }

        if (bReg) {
            mRewardAd.setAdListener(new IRewardAdListener() {
                @Override
                public void onAdLoaded() {
                    OnAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(String adId, int error) {
                    OnAdFailedToLoad(adId, error);
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClosed() {
                    OnAdClosed();
                }

                @Override
                public void onAdLeftApplication() {
                    OnAdLeavingApplication();
                }

                @Override
                public void onAdReward() {
                    OnReward();
                }

                @Override
                public void onAdClick() {
                    OnAdClicked();
                }
            });
        } else {
            mRewardAd.setAdListener(null);
        }
    }

    @Override
    public void StartRequest() {
        super.StartRequest();

        if (mRewardAd != null) {
            mRewardAd.LoadAd();
        }
    }

    @Override
    public void ShowView(Activity activity) {
        super.ShowView(activity);

        if (mRewardAd != null) {
            mRewardAd.ShowAd();
            // The show is reported as soon as ShowAd returns, not when the platform's open
            // callback fires.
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

        if (mRewardAd != null) {
            mRewardAd.Destroy();
        }

        mRewardAd = null;
    }

    private void OnAdLoaded() {
        // A load result is accepted only while the state is Requesting. A late or repeated
        // onAdLoaded in any other state is logged and dropped.
        if (mState != IADTask.ADTask_State.Requesting) {
            // The log casts the tag to Integer, so the tag must already hold one when a callback
            // arrives.
            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] HandleOnAdLoaded while state != ADTask_State.Requesting");
            return;
        }


        super.HandleOnAdLoaded("");
    }

    public void OnAdFailedToLoad(String strReason, int error) {
        // A second failure after E_FAIL is logged and ignored, so the failure is reported only
        // once.
        if (mState == IADTask.ADTask_State.E_FAIL) {
            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] 回调OnAdFailedToLoad while state == ADTask_State.E_FAIL");
            return;
        }

        super.HandleOnAdLoadFailed(strReason, error);
    }

    public void OnAdClicked() {
        super.HandleOnAdClicked();
    }

    public void OnAdClosed() {
        super.HandleOnAdClosed("");
    }

    private void OnReward() {
        super.HandleOnRewarded(null, "");
    }

    public void OnAdLeavingApplication() {
        // Leaving the app also counts as a click: HandleOnAdClicked fires first, then the leave
        // event.
        OnAdClicked();
        super.HandleOnAdLeavingApplication("");
    }
}

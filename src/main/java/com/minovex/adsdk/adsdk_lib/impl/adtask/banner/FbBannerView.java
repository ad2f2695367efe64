/*
 * Wraps a Facebook banner as an ADContainer so the ad task machinery can load, show, hide and
 * destroy it, and turns the banner's listener callbacks into the container's Handle* calls. The
 * constructor builds the banner from the application context and at once registers the listener
 * and this object as an application event receiver on the parent task's group set; Destroy undoes
 * both before destroying the banner. mShowStatus is -1 before a show or after a close, 1 while
 * shown and 0 after hiding a shown banner. Only a banner at 1 gets pause and resume forwarded.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.banner;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.adplatform.facebook.FBBanner;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.IApplicationEvent;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBannerSize;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADTask;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.FacebookErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

/**
 * facebook 横幅封装
 */

class FbBannerView extends ADContainer implements IApplicationEvent {

    FBBanner mAdView = null;
    /**
     * Set by the first click or leave-application callback and cleared in OnAdClosed, so
     * HandleOnAdClicked fires at most once until the ad closes.
     */
    boolean mHasSendClickNotify;
    int mShowStatus;
    /**
     * Must be non-null before registEvent runs, since both registering and unregistering reach the
     * group set through it.
     */
    ADTask mParentTask;

    public FbBannerView(ADTask parentTask, String instanceID, AdBannerSize adSize) {
        mAdView = null;
        mShowStatus = -1;
        mHasSendClickNotify = false;
        mParentTask = parentTask;

        mAdView = new FBBanner(MinovexADManager.getApplicationContext(), instanceID, adSize);
        registEvent(true);
    }

    /**
     * With regist false, the listener is cleared before the event receiver is removed; once
     * mAdView is null nothing happens, so a second Destroy skips unregistering.
     */
    private void registEvent(boolean regist) {
        if (mAdView == null)
            return;

        if (regist) {
            mParentTask.GetADGroup().GetADGroupSet().registerApplicationEvent(this);
            mAdView.setAdListener(new IAdListener() {
                @Override
                public void onAdLoaded() {
                    FbBannerView.this.AdViewDidLoad();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                    FbBannerView.this.OnAdClosed();
                }

                @Override
                public void onAdLeftApplication() {
                    FbBannerView.this.OnAdLeavingApplication();
                }

                @Override
                public void onAdFailedToLoad(String err, int errCode) {
                    FbBannerView.this.AdViewDidFailWithError(err, errCode);
                }

                @Override
                public void onAdClick() {
                    FbBannerView.this.OnAdClicked();
                }
            });
        } else {
            mAdView.setAdListener(null);
            mParentTask.GetADGroup().GetADGroupSet().removeApplicationEvent(this);
        }
    }


    @Override
    public void StartRequest() {
        super.StartRequest();
        // Turns off the banner's own refresh before loading, so each load here starts from
        // StartRequest.
        if (mAdView != null) {
            mAdView.DisableAutoRefresh();
            mAdView.loadAd();
        }
    }

    @Override
    public void ShowView(Activity parentActivity) {
        // A null activity returns before the base ShowView, so nothing is shown or reported.
        if (parentActivity == null)
            return;

        super.ShowView(parentActivity);

        // HandleOnAdShow runs even when mAdView is null, because only show checks for it.
        this.show(parentActivity);
        super.HandleOnAdShow();
    }

    @Override
    public void HideView() {
        super.HideView();

        this.hide();
    }

    private void show(Activity parentActivity) {
        if (mAdView != null) {
            mShowStatus = 1;
            mAdView.show(parentActivity);
        }
    }

    private void hide() {
        if (mAdView != null) {
            // Only a shown banner drops to 0; a hide before any show keeps -1.
            if (mShowStatus == 1)
                mShowStatus = 0;

            mAdView.hide();
        }
    }

    @Override
    public void Destroy() {
        // Base Destroy runs first, then unregistration, then the banner is destroyed and nulled so
        // later calls fall through their null checks.
        super.Destroy();

        this.registEvent(false);

        if (mAdView != null)
            mAdView.destroy();
        mAdView = null;
    }

    @Override
    public boolean IsAutoShowByPlatform() {
        return true;
    }

    // IAdListener

    public void AdViewDidLoad() {
        // A load callback outside Requesting, such as one arriving after a failure, is logged and
        // dropped.
        if (mState != IADTask.ADTask_State.Requesting) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] 回调AdViewDidLoad while state != ADTask_State.Requesting");
            return;
        }
        super.HandleOnAdLoaded("");
    }

    public void AdViewDidFailWithError(String err, int code) {
        // Only a repeated failure is filtered; the message and code are mapped to an ErrorCode and
        // stored before HandleOnAdLoadFailed, so a later GetLastError sees this failure.
        if (mState == IADTask.ADTask_State.E_FAIL) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] 回调AdViewDidFailWithError while state == ADTask_State.E_FAIL");
            return;
        }
        ErrorCode errorCode = FacebookErrorHelper.GetErrorCodeFromMsg(err, code);
        super.SetLastError(errorCode);
        super.HandleOnAdLoadFailed(err, code);
    }

    public void AdViewWillLogImpression() {
    }

    public void OnAdClosed() {
        // Resetting both lets the next show report a click again and stops pause forwarding until
        // the next ShowView.
        mHasSendClickNotify = false;
        mShowStatus = -1;
        super.HandleOnAdClosed("");
    }

    public void OnAdClicked() {
        this._OnClicked();
    }

    private void _OnClicked() {
        if (!mHasSendClickNotify) {
            mHasSendClickNotify = true;
            super.HandleOnAdClicked();
        }
    }

    public void OnAdLeavingApplication() {
        // Leaving the app counts as a click, so if onAdClick already fired only the leave event is
        // reported.
        this._OnClicked();
        super.HandleOnAdLeavingApplication("");
    }

    @Override
    public void OnApplicationPause(Activity curActivity, boolean pause) {
        // Pause and resume banner view.
        if (mAdView != null && mShowStatus == 1) {
            // Both branches pass the same pause flag on to the banner and differ only in their log
            // line.
            if (!pause) {
                ADSDKLog.Log("OnApplicationPause resume banner : " + GetName() + "[" + (int) GetTag() + "]");
                mAdView.OnApplicationPause(curActivity, pause);
            } else {
                ADSDKLog.Log("OnApplicationPause pause banner : " + GetName() + "[" + (int) GetTag() + "]");
                mAdView.OnApplicationPause(curActivity, pause);
            }
        }
    }

}

/*
 * Wraps an AdMob banner in an ADContainer. The banner's listener callbacks are forwarded into the
 * container's Handle methods, and the view tracks whether the banner is on screen. The constructor
 * builds the banner from the application context, then registers the listener and registers this
 * object for application events on the parent task's group set. Destroy undoes both registrations
 * before releasing the banner. The showing status decides whether pause and resume are passed on,
 * and a click flag keeps click reports to at most one until the ad closes.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.banner;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.adplatform.admob.AdMobBanner;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.IApplicationEvent;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBannerSize;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADTask;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.AdMobErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

class AdMobBannerView extends ADContainer implements IApplicationEvent {

    // Banner 广告位
    AdMobBanner mBannerView;

    //banner 广告是否显示，
    int mShowingStatus = -1;

    /**
     * Parent task, used only to reach the group set when registering and removing application
     * events. registEvent dereferences it, so it must be set before that call.
     */
    ADTask mParentTask = null;

    /**
     * The debug device ID is handed straight to the banner as its test device. BannerAdMobTask
     * passes an empty string in release mode.
     */
    public AdMobBannerView(ADTask task, String adPlatformID, AdBannerSize size, String debugDeviceID) {
        mParentTask = task;
        mBannerView = new AdMobBanner(MinovexADManager.getApplicationContext(), adPlatformID, size);
        mBannerView.setTestDeviceID(debugDeviceID);
        mThreadID = Thread.currentThread().getId();
        // Registration runs last, after mParentTask and mBannerView are assigned, because
        // registEvent uses both of them.
        registEvent(true);
    }

    /**
     * With true, adds this view to the group set's application events and installs a listener that
     * routes each SDK callback to the matching method below. With false, clears the listener and
     * removes the view again. It returns early once mBannerView is null, so Destroy must call it
     * before clearing that field.
     */
    private void registEvent(boolean reg) {
        if (mBannerView == null) return;
        if (reg) {
            mParentTask.GetADGroup().GetADGroupSet().registerApplicationEvent(this);
            mBannerView.setAdListener(new IAdListener() {
                @Override
                public void onAdLoaded() {
                    OnAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(String error, int code) {
                    OnAdFailedToLoad(error, code);
                }

                // The opened callback is ignored. Showing is reported from ShowView instead.
                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClick() {
                    AdMobBannerView.this.onAdClick();
                }

                @Override
                public void onAdClosed() {
                    OnAdClosed();
                }

                @Override
                public void onAdLeftApplication() {
                    OnAdLeavingApplication();
                }
            });
        } else {
            mBannerView.setAdListener(null);
            mParentTask.GetADGroup().GetADGroupSet().removeApplicationEvent(this);
        }
    }


    @Override
    public void StartRequest() {
        super.StartRequest();
        if (this.mBannerView != null) {
            this.mBannerView.loadAd();
        }
    }

    @Override
    public void ShowView(Activity activity) {
        // A null activity returns before the base class sees the call, so nothing changes.
        if (activity == null) return;
        super.ShowView(activity);
        if (mBannerView != null) {
            // Status 1 is the only value for which OnApplicationPause forwards pause and resume.
            // HandleOnAdShow fires right after the show call, not on an SDK callback.
            mShowingStatus = 1;
            mBannerView.show(activity);
            super.HandleOnAdShow();
        }
    }

    @Override
    public void HideView() {
        super.HideView();
        if (mBannerView != null) {
            // Only a shown banner moves to 0. A banner that was never shown, or was closed, stays
            // at -1.
            if (mShowingStatus == 1) {
                mShowingStatus = 0;
            }
            mBannerView.hide();
        }
    }

    @Override
    public void Destroy() {
        super.Destroy();
        // The listener and the event registration are removed before the banner is destroyed, so
        // no later callback or pause event reaches a released banner. Once the field is null,
        // every method that touches mBannerView skips it through its null check.
        registEvent(false);
        if (mBannerView != null) {
            mBannerView.destroy();
        }
        mBannerView = null;
    }

    public void OnAdLoaded() {
        // Load callbacks that arrive outside the Requesting state, such as a repeat callback, are
        // logged and dropped. This keeps the base load handler to one run per request.
        if (mState != IADTask.ADTask_State.Requesting) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] 回调OnAdLoaded while state != ADTask_State.Requesting");
            return;
        }
        super.HandleOnAdLoaded("");
    }

    public void OnAdFailedToLoad(String error, int errorCode) {
        // A failure that arrives when the state is already E_FAIL is logged and dropped, so the
        // base failure handling does not run twice.
        if (mState == IADTask.ADTask_State.E_FAIL) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] 回调OnAdFailedToLoad while state == ADTask_State.E_FAIL");
            return;
        }

        // AdMobErrorHelper maps the message and code to an error code. That code is stored as the
        // last error before the base failure handling runs.
        this.SetLastError(AdMobErrorHelper.GetErrorCodeFromMsg(error, errorCode));
        super.HandleOnAdLoadFailed(error, errorCode);
    }

    public void onAdClick() {
        _OnClicked();
    }

    private void _OnClicked() {
        // Sends at most one click notification between closes. For example, a click followed by
        // leaving the app gives one HandleOnAdClicked call and then one
        // HandleOnAdLeavingApplication call.
        if (mHasSendClickNotify == false) {
            mHasSendClickNotify = true;
            super.HandleOnAdClicked();
        }
    }

    public void OnAdClosed() {
        // Clears the click flag so the next display can report a fresh click. It also returns the
        // status to -1, which stops pause and resume forwarding.
        mHasSendClickNotify = false;
        mShowingStatus = -1;
        super.HandleOnAdClosed("");
    }

    public void OnAdLeavingApplication() {
        // Leaving the application counts as a click, and it is deduplicated against any click
        // already reported.
        _OnClicked();
        super.HandleOnAdLeavingApplication("");
    }

    @Override
    public void OnApplicationPause(Activity activity, boolean b) {
        // 当应用主动暂停时，banner view亦需要暂停操作
        if(this.mBannerView == null || this.mShowingStatus != 1) return;

        // b false leads to the resume log and true to the pause log. Both branches pass b to the
        // banner unchanged.
        if (b == false) {
            ADSDKLog.Log("OnApplicationPause resume banner : " + GetName() + "[" + (int) GetTag() + "]");
            this.mBannerView.OnApplicationPause(activity, b);

        } else {
            ADSDKLog.Log("OnApplicationPause pause banner : " + GetName() + "[" + (int) GetTag() + "]");
            this.mBannerView.OnApplicationPause(activity, b);
        }
    }

    @Override
    public boolean IsAutoShowByPlatform() {
        // Always true for this banner container.
        return true;
    }

    /**
     * Id of the thread that created this view, recorded in the constructor.
     */
    long mThreadID = 0;
    /**
     * True once a click has been reported for the current display, and reset by OnAdClosed.
     */
    boolean mHasSendClickNotify = false;
}

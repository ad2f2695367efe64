/*
 * Wraps an AppLovin banner in an ADContainer much like the AdMob view, but it keeps no parent task
 * and gets no application pause events. SDK listener callbacks go into the base Handle methods,
 * behind state checks, a showing status and a flag that allows one click report per close.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.banner;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.adplatform.applovin.AppLovinBanner;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBannerSize;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.AppLovinErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

class AppLovinBannerView extends ADContainer {

    // Banner 广告位
    AppLovinBanner mBannerView;

    //banner 广告是否显示，
    int mShowingStatus = -1;


    /**
     * Built from the application context with the given placement ID and size. The listener is
     * installed last, once mBannerView exists.
     */
    public AppLovinBannerView(String adPlatformID, AdBannerSize size) {
        mBannerView = new AppLovinBanner(MinovexADManager.getApplicationContext(), adPlatformID, size);
        mThreadID = Thread.currentThread().getId();
        registEvent(true);
    }

    /**
     * Installs or clears the only listener. Unlike the AdMob view, nothing is registered on a
     * group set. It does nothing once mBannerView is null.
     */
    private void registEvent(boolean reg) {
        if (mBannerView == null) return;
        if (reg) {
            mBannerView.setAdListener(new IAdListener() {
                @Override
                public void onAdLoaded() {
                    OnAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(String error, int code) {
                    OnAdFailedToLoad(error, code);
                }

                @Override
                public void onAdOpened() {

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
                    OnAdLeavingApplication();
                }
            });
        } else {
            mBannerView.setAdListener(null);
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
        if (activity == null) return;
        // A null activity returns early, so the base class and the showing status stay untouched.
        super.ShowView(activity);
        if (mBannerView != null) {
            // Set to 1 just before show. HandleOnAdShow then fires right away rather than waiting
            // for an SDK callback.
            mShowingStatus = 1;
            mBannerView.show(activity);
            super.HandleOnAdShow();
        }
    }

    @Override
    public void HideView() {
        super.HideView();
        if (mBannerView != null) {
            // A banner that was never shown keeps -1, while a shown one becomes 0 when hidden.
            if (mShowingStatus == 1) {
                mShowingStatus = 0;
            }
            mBannerView.hide();
        }
    }

    @Override
    public void Destroy() {
        super.Destroy();
        // The listener is cleared before destroy and before the field is nulled. registEvent
        // returns early on null, so reversing the order would leave the listener attached.
        registEvent(false);
        if (mBannerView != null) {
            mBannerView.destroy();
        }
        mBannerView = null;
    }

    public void OnAdLoaded() {
        // Drops load callbacks that arrive outside Requesting, so the base success handling runs
        // once per request.
        if (mState != IADTask.ADTask_State.Requesting) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] 回调OnAdLoaded while state != ADTask_State.Requesting");
            return;
        }
        super.HandleOnAdLoaded("");
    }

    public void OnAdFailedToLoad(String error, int errorCode) {
        // Ignores a repeat failure once the state is E_FAIL.
        if (mState == IADTask.ADTask_State.E_FAIL) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] 回调OnAdFailedToLoad while state == ADTask_State.E_FAIL");
            return;
        }

        // Unlike AdMob, the error code comes from the message alone. The raw errorCode still goes
        // to the base handler.
        this.SetLastError(AppLovinErrorHelper.GetErrorCodeFromMsg(error));
        super.HandleOnAdLoadFailed(error, errorCode);
    }

    public void OnAdClicked() {
        _OnClicked();
    }

    private void _OnClicked() {
        // Reports at most one click until OnAdClosed clears the flag.
        if (mHasSendClickNotify == false) {
            mHasSendClickNotify = true;
            super.HandleOnAdClicked();
        }
    }

    public void OnAdClosed() {
        // Resetting here lets the next display report a click again and marks the banner as no
        // longer showing.
        mHasSendClickNotify = false;
        mShowingStatus = -1;
        super.HandleOnAdClosed("");
    }

    public void OnAdLeavingApplication() {
        // Treats leaving the app as a click, deduplicated by _OnClicked, before reporting the
        // departure itself.
        _OnClicked();
        super.HandleOnAdLeavingApplication("");
    }


    @Override
    public boolean IsAutoShowByPlatform() {
        return true;
    }

    long mThreadID = 0;
    boolean mHasSendClickNotify = false;
}

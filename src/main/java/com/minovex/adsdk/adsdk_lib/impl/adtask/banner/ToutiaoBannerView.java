/*
 * Wraps a Toutiao banner, built from the application context with a single pid, as an ADContainer
 * and routes its listener callbacks into the container's Handle* calls. StartRequest loads the
 * banner without touching any refresh setting, unlike the Facebook and Tencent wrappers. ShowView
 * and HideView move mShowingStatus between 1 and 0, and OnAdClosed resets it to -1 and clears the
 * click flag. Destroy clears the listener, destroys the banner and nulls it, after which every
 * operation skips the banner.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.banner;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.adplatform.toutiao.ToutiaoBanner;
import com.minovex.adsdk.adsdk_lib.impl.ADManagerImpl;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBannerSize;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

class ToutiaoBannerView extends ADContainer {

    ToutiaoBanner mBannerView;
    long mThreadID;
    boolean mHasSendClickNotify;
    /**
     * -1 before a show or after a close, 1 while shown, 0 after hiding a shown banner.
     */
    int mShowingStatus;

    public ToutiaoBannerView(ADManagerImpl manager, String pid, AdBannerSize adSize) {
        mShowingStatus = -1;
        mThreadID = 0;
        mHasSendClickNotify = false;

        // The listener is attached right after construction, so load callbacks reach this wrapper
        // from the first request.
        mBannerView = new ToutiaoBanner(ADManagerImpl.getApplicationContext(), pid, adSize);
        mThreadID = Thread.currentThread().getId();
        this.registEvent(true);
    }

    /**
     * With regist false the listener is cleared; once mBannerView is null nothing happens.
     */
    private void registEvent(boolean regist) {
        if (mBannerView == null)
            return;

        if (regist) {
            mBannerView.setAdListener(new IAdListener() {
                @Override
                public void onAdLoaded() {
                    OnAdLoaded();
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
                public void onAdFailedToLoad(String msg, int error) {
                    OnAdFailedToLoad(msg, error);
                }

                @Override
                public void onAdClick() {
                    OnAdClicked();
                }
            });
        } else {
            mBannerView.setAdListener(null);
        }
    }

    @Override
    public void StartRequest() {
        super.StartRequest();
        if (mBannerView != null) {
            mBannerView.loadAd();
        }
    }

    @Override
    public void ShowView(Activity parentActivity) {
        if (parentActivity == null)
            return;

        super.ShowView(parentActivity);

        // HandleOnAdShow is reported only when the banner exists, so after Destroy a show is
        // neither done nor reported.
        if (mBannerView != null) {
            mShowingStatus = 1;
            mBannerView.show(parentActivity);
            super.HandleOnAdShow();
        }
    }

    @Override
    public void HideView() {
        super.HideView();

        if (mBannerView != null) {
            // A hide before any show leaves -1.
            if (mShowingStatus == 1)
                mShowingStatus = 0;

            mBannerView.hide();
        }
    }

    @Override
    public void Destroy() {
        // Base Destroy runs before the listener is cleared and the banner destroyed and dropped.
        super.Destroy();

        this.registEvent(false);

        if (mBannerView != null)
            mBannerView.destroy();
        mBannerView = null;
    }

    // IAdListener

    public void OnAdLoaded() {
        // A load callback outside Requesting is logged and ignored.
        if (mState != IADTask.ADTask_State.Requesting) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] 回调OnAdLoaded while state != ADTask_State.Requesting");
            return;
        }
        super.HandleOnAdLoaded("");
    }

    public void OnAdFailedToLoad(String msg, int error) {
        // Only a failure after E_FAIL is filtered; the raw message and code go to
        // HandleOnAdLoadFailed unmapped.
        if (mState == IADTask.ADTask_State.E_FAIL) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] 回调OnAdFailedToLoad while state == ADTask_State.E_FAIL");
            return;
        }
        super.HandleOnAdLoadFailed(msg, error);
    }

    public void OnAdClicked() {
        this._OnClicked();
    }

    private void _OnClicked() {
        // Sends HandleOnAdClicked once until OnAdClosed clears the flag.
        if (!mHasSendClickNotify) {
            mHasSendClickNotify = true;
            super.HandleOnAdClicked();
        }
    }


    public void OnAdLeavingApplication() {
        // Leaving the app counts as a click, so only the first of a click and a leave sends the
        // click event.
        this._OnClicked();
        super.HandleOnAdLeavingApplication("");
    }

    public void OnAdClosed() {
        // Clearing the flag lets a later showing report a click again.
        mHasSendClickNotify = false;
        mShowingStatus = -1;
        super.HandleOnAdClosed("");
    }
}

/*
 * FbRewardView adapts the com.facebook.ads RewardedVideoAd to an ADContainer task. The constructor
 * creates the ad with the application context and the unit id and attaches an extended listener
 * that calls methods of this class. StartRequest loads the ad, and ShowView shows it, sets
 * mIsShowing and reports the display. A close is forwarded only while mIsShowing is set, and
 * completing the video is reported as the reward. Destroy detaches the listener, then destroys and
 * drops the ad.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import android.app.Activity;

import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdExtendedListener;
import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.FacebookErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

class FbRewardView extends ADContainer {

    RewardedVideoAd mRewardViedoAd = null;
    long mThreadID = 0;
    /**
     * Set by ShowView and cleared by the first close callback. A close is reported only after a
     * show, and only once per show.
     */
    boolean mIsShowing = false;

    public FbRewardView(String adunitid) {
        mRewardViedoAd = new RewardedVideoAd(MinovexADManager.getApplicationContext(), adunitid);
        mThreadID = Thread.currentThread().getId();
        registEvent(true);
    }

    private void registEvent(boolean reg) {
        if (mRewardViedoAd == null) {
            return;
        }
        if (reg) {
            mRewardViedoAd.setAdListener(new RewardedVideoAdExtendedListener() {
                @Override
                public void onRewardedVideoCompleted() {
                    RewardedVideoAdComplete();
                }

                @Override
                public void onRewardedVideoClosed() {
                    RewardedVideoAdDidClose();
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    // The error's message and code go into the shared failure path, which requires
                    // the error object to be non-null.
                    RewardedVideoAdDidFailWithError(error.getErrorMessage(), error.getErrorCode());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    RewardedVideoAdDidLoad();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    RewardedVideoAdDidClick();
                }

                // Impression and activity-destroyed callbacks are ignored, because the display is
                // already reported in ShowView.
                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onRewardedVideoActivityDestroyed() {

                }
            });

        } else {
            mRewardViedoAd.setAdListener(null);
        }
    }

    @Override
    public void StartRequest() {
        super.StartRequest();

        if (mRewardViedoAd != null) {
            mRewardViedoAd.loadAd();
        }
    }

    @Override
    public void ShowView(final Activity topActivity) {
        super.ShowView(topActivity);

        if (mRewardViedoAd != null) {
            mRewardViedoAd.show();
            mIsShowing = true;
            // The display is reported right after show() is called.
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
        // The listener is removed before destroy() is called, so callbacks from the ad no longer
        // reach this view.
        registEvent(false);
        if (mRewardViedoAd != null) {
            mRewardViedoAd.destroy();
        }
        mRewardViedoAd = null;
    }

    public void RewardedVideoAdDidLoad() {
        // A load counts only while the task is Requesting; in any other state it is logged and
        // ignored.
        if (mState != IADTask.ADTask_State.Requesting) {
            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] RewardedVideoAdDidLoad while state != ADTask_State.Requesting");
            return;
        }
        super.HandleOnAdLoaded("");
    }

    public void RewardedVideoAdDidFailWithError(String msg, int code) {
        // A repeated error while the task is already E_FAIL is dropped, so the base class sees
        // each failure only once.
        if (mState == IADTask.ADTask_State.E_FAIL) {
            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] 回调RewardedVideoAdDidFailWithError while state == ADTask_State.E_FAIL");
            return;
        }

        // The last error is derived from the message alone, and the code goes to the base handler
        // unchanged.
        SetLastError(FacebookErrorHelper.GetErrorCodeFromMsg(msg));
        super.HandleOnAdLoadFailed(msg, code);
    }

    public void RewardedVideoAdDidClose() {
        // A close without a preceding ShowView, or a second close for the same show, is ignored.
        if (mIsShowing) {
            mIsShowing = false;
            super.HandleOnAdClosed("");
        }
    }

    public void RewardedVideoAdDidClick() {
        super.HandleOnAdClicked();
    }

    public void RewardedVideoAdComplete() {
        Thread.currentThread().getId();
        // Video completion is the reward signal, and no reward item is passed.
        super.HandleOnRewarded(null, "");
    }
}

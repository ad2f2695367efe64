/*
 * AdMobRewardView runs one AdMob rewarded video unit as an ADContainer task, using the shared
 * instance from MobileAds.getRewardedVideoAdInstance. The constructor chooses a context, gets that
 * instance, and registers a per-unit listener with AdMobRewardListenerMngr. StartRequest writes
 * this unit into the static g_requestingId before loading, and the manager uses that id to route
 * the shared callbacks here. The callbacks land in the Handle* methods, which check load results
 * against mState and then call the base handlers. Destroy unregisters this unit from the manager.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.adplatform.admob.AdMobUtils;
import com.minovex.adsdk.adsdk_lib.impl.ADManagerImpl;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.AdMobErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

class AdMobRewardView extends ADContainer {

    RewardedVideoAd mRewardViedoAd = null;
    String mAdUnitId = "";
    String mStrTestDeviceID = "";
    long mThreadID = 0;

    /**
     * Shared by every instance. It holds the unit id of the most recent StartRequest, so starting
     * a second unit moves all later callbacks away from the first one.
     */
    static String g_requestingId = "";
    static public String getRequestingId() {
        return g_requestingId;
    }

    public AdMobRewardView(ADManagerImpl admgr, String adunitid, String devid) {
        mAdUnitId = adunitid;
        mStrTestDeviceID = devid;

        Context appctx = MinovexADManager.getApplicationContext();
        Context ctx = appctx;

        // The activity becomes the context only if isVersion17OrLater is true and the manager's
        // activity exists and is not destroyed. In every other case the application context is
        // used.
        if (AdMobUtils.isVersion17OrLater(appctx)) {
            Activity act = admgr.getActivity();
            if (act != null) {
                if (!act.isDestroyed()) {
                    ctx = act;
                }
            }
        }

        mRewardViedoAd = MobileAds.getRewardedVideoAdInstance(ctx);
        mThreadID = Thread.currentThread().getId();
        registEvent(true);
    }

    private void registEvent(boolean reg) {
        if (mRewardViedoAd == null) {
            return;
        }
        if (reg) {
            // The anonymous listener keeps a reference to this view until registEvent(false)
            // removes it from the manager. Its onRewardedVideoCompleted does nothing.
            AdMobRewardListenerMngr.Instance().setRewardedVideoAdListener(mAdUnitId, new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    HandleRewardBasedVideoLoaded();
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    HandleRewardBasedVideoOpened();
                }

                @Override
                public void onRewardedVideoStarted() {
                    HandleRewardBasedVideoStarted();
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    HandleRewardBasedVideoClosed();
                }

                @Override
                public void onRewarded(RewardItem item) {
                    HandleRewardBasedVideoRewarded(item);
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    HandleRewardBasedVideoLeftApplication();
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errcode) {
                    // The numeric error code is turned into a reason string, then enters the same
                    // failure path with the code.
                    HandleRewardBasedVideoFailedToLoad(AdMobErrorHelper.getErrorReason(errcode), errcode);
                }

                @Override
                public void onRewardedVideoCompleted() {

                }
            });

        } else {
            AdMobRewardListenerMngr.Instance().setRewardedVideoAdListener(mAdUnitId, null);
        }
    }

    @Override
    public void StartRequest() {
        super.StartRequest();
        // This must be set before loadAd so that callbacks from this load are routed to this view.
        g_requestingId = mAdUnitId;
        if (mRewardViedoAd != null) {
            AdRequest adReq = null;
            AdRequest.Builder builder = new AdRequest.Builder();
            // A test device is added only when a non-empty id was passed to the constructor.
            if (!TextUtils.isEmpty(mStrTestDeviceID)) {
                ADSDKLog.Log("[admob] addTestDevice: " + mStrTestDeviceID);
                builder.addTestDevice(mStrTestDeviceID);
            }
            adReq = builder.build();
            mRewardViedoAd.loadAd(mAdUnitId, adReq);
        }
    }

    @Override
    public void ShowView(final Activity topActivity) {
        super.ShowView(topActivity);
        if (mRewardViedoAd != null) {
            mRewardViedoAd.show();
            // The show is reported as soon as show() is called; the SDK's opened callback goes to
            // an empty method.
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
        // If this was the last registered unit, the manager detaches from the shared instance.
        // g_requestingId keeps this unit's id, so callbacks that arrive later find no listener and
        // are dropped.
        registEvent(false);
        mRewardViedoAd = null;
    }

    public void HandleRewardBasedVideoLoaded() {
        // A load counts only while the task is Requesting; in any other state it is logged and
        // ignored.
        if (mState != IADTask.ADTask_State.Requesting) {
            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] HandleRewardBasedVideoLoaded while state != ADTask_State.Requesting");
            return;
        }
        super.HandleOnAdLoaded("");
    }

    public void HandleRewardBasedVideoFailedToLoad(String msg, int code) {
        // A repeated failure while the task is already E_FAIL is logged and dropped.
        if (mState == IADTask.ADTask_State.E_FAIL) {
            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] HandleRewardBasedVideoFailedToLoad while state == ADTask_State.E_FAIL");
            return;
        }

        // The last error is derived from both the message and the code before the base failure
        // handler runs.
        SetLastError(AdMobErrorHelper.GetErrorCodeFromMsg(msg, code));
        super.HandleOnAdLoadFailed(msg, code);
    }

    public void HandleRewardBasedVideoOpened() {
    }

    public void HandleRewardBasedVideoStarted() {
    }

    public void HandleRewardBasedVideoClosed() {
        super.HandleOnAdClosed("");
    }

    public void HandleRewardBasedVideoRewarded(RewardItem reward) {
        // The reward item is passed along with its class name, or an empty name when the item is
        // null.
        super.HandleOnRewarded(reward, (reward) == null ? "" : reward.getClass().getName());
    }

    public void OnAdClicked() {
        super.HandleOnAdClicked();
    }

    public void HandleRewardBasedVideoLeftApplication() {
        // Leaving the app is counted as a click first, so both a click and a leave event are
        // reported.
        OnAdClicked();
        super.HandleOnAdLeavingApplication("");
    }
}

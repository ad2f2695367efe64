/*
 * AppLovinRewardView adapts AppLovinRewardVideo to an ADContainer task. The constructor creates
 * the ad with the application context and the unit id and registers an IRewardAdListener whose
 * callbacks call methods of this class. StartRequest loads the ad, ShowView shows it and reports
 * the display at once, and Destroy detaches the listener and drops the ad. Load results are
 * checked against mState before they reach the base handlers.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.adplatform.applovin.AppLovinRewardVideo;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IRewardAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.AppLovinErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

class AppLovinRewardView extends ADContainer {

    AppLovinRewardVideo mRewardViedoAd = null;
    long mThreadID = 0;

    public AppLovinRewardView(String adunitid) {
        mRewardViedoAd = new AppLovinRewardVideo(MinovexADManager.getApplicationContext(), adunitid);
        mThreadID = Thread.currentThread().getId();
        registEvent(true);
    }

    private void registEvent(boolean reg) {
        if (mRewardViedoAd == null) {
            return;
        }
        if (reg) {
            // Every callback except onAdOpened is forwarded to this view, and onAdOpened is
            // ignored.
            mRewardViedoAd.setAdListener(new IRewardAdListener() {
                @Override
                public void onAdReward() {
                    onAdRewarded();
                }

                @Override
                public void onAdLoaded() {
                    onAdLoad();
                }

                @Override
                public void onAdFailedToLoad(String msg, int code) {
                    onAdLoadFailed(msg, code);
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClick() {
                    onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    // The qualifier is required because the anonymous class has its own
                    // onAdClosed. An unqualified call would call itself again without end instead
                    // of reaching the view.
                    AppLovinRewardView.this.onAdClosed();
                }

                @Override
                public void onAdLeftApplication() {
                    // It is qualified for the same reason as onAdClosed, since both classes have a
                    // method with this name.
                    AppLovinRewardView.this.onAdLeftApplication();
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
            // The display is reported right after show() is called, without waiting for an opened
            // callback.
            mRewardViedoAd.show();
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
        // After this, StartRequest and ShowView do nothing because of their null checks.
        mRewardViedoAd = null;
    }

    public void onAdLoad() {
        // A load is accepted only while the task is Requesting; a late or repeated one is logged
        // and ignored.
        if (mState != IADTask.ADTask_State.Requesting) {
            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] HandleRewardBasedVideoLoaded while state != ADTask_State.Requesting");
            return;
        }
        super.HandleOnAdLoaded("");
    }

    public void onAdLoadFailed(String msg, int code) {
        // A second failure that arrives while the task is already E_FAIL is dropped, so the base
        // class sees it only once.
        if (mState == IADTask.ADTask_State.E_FAIL) {
            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] HandleRewardBasedVideoFailedToLoad while state == ADTask_State.E_FAIL");
            return;
        }

        // The last error is derived from the message alone, while the numeric code goes to the
        // base handler unchanged.
        SetLastError(AppLovinErrorHelper.GetErrorCodeFromMsg(msg));
        super.HandleOnAdLoadFailed(msg, code);
    }

    public void onAdClosed() {
        super.HandleOnAdClosed("");
    }

    public void onAdRewarded() {
        // This listener gives no reward item, so null and an empty name are passed.
        super.HandleOnRewarded(null, "");
    }

    public void onAdClicked() {
        super.HandleOnAdClicked();
    }

    public void onAdLeftApplication() {
        // Leaving the app is reported as a click first and then as leaving.
        onAdClicked();
        super.HandleOnAdLeavingApplication("");
    }

    public void onAdOpened() {
    }
}

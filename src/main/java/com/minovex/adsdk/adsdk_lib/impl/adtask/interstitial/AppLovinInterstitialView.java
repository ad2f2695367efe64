/*
 * Adapts the project's AppLovinInterstitial wrapper to ADContainer. The constructor builds the
 * wrapper for the given ID and registers an IAdListener. StartRequest loads, ShowView shows and
 * reports the show, and Destroy unregisters, destroys and nulls the wrapper. Callbacks pass
 * through methods that ignore loads outside the Requesting state and repeat failures in E_FAIL
 * before calling the ADContainer Handle methods. Unlike the AdMob view, leaving the application
 * always adds a click report; no per-showing flag is kept.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.adplatform.applovin.AppLovinInterstitial;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.AppLovinErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;
import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;

class AppLovinInterstitialView extends ADContainer {

    AppLovinInterstitial mInterstitialAd = null;
    long mThreadID = 0;

    public AppLovinInterstitialView(String strID){
        super();
        mInterstitialAd = new AppLovinInterstitial(MinovexADManager.getApplicationContext(),strID);
        mThreadID = Thread.currentThread().getId();
        // Registration follows assignment because registEvent does nothing while the wrapper is
        // null.
        registEvent(true);
    }


    private void registEvent(boolean isRegist){
        if(mInterstitialAd == null) return ;

        if(isRegist) {
            mInterstitialAd.setAdListener(new IAdListener() {
                @Override
                public void onAdLoaded() {
					AppLovinInterstitialView.this.OnAdLoaded();
				}

                @Override
                public void onAdFailedToLoad(String strErrorReason,int nErrorCode) {
                    AppLovinInterstitialView.this.OnAdFailedToLoad(strErrorReason,nErrorCode);
                }

                @Override
                public void onAdClick() {
					AppLovinInterstitialView.this.OnAdClicked();
				}

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClosed() {
					AppLovinInterstitialView.this.OnAdClosed();
				}


                @Override
                public void onAdLeftApplication() {
                    AppLovinInterstitialView.this.OnAdLeavingApplication();
                }
            });
        } else {
            mInterstitialAd.setAdListener(null);
        }

    }

    @Override
    public void StartRequest() {
        super.StartRequest();
        // The wrapper is null after Destroy, so a request on a destroyed view runs only the
        // base-class StartRequest.
        if(mInterstitialAd != null) {
            mInterstitialAd.loadAd();
        }
    }

	@Override
	public void ShowView(Activity activity) {
		super.ShowView(activity);
		if(mInterstitialAd != null){
			mInterstitialAd.show();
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
		// The listener is cleared first and the wrapper destroyed after, so the wrapper no longer
		// holds this container's listener when it is torn down.
		registEvent(false);
		if(mInterstitialAd != null) {
			mInterstitialAd.destroy();
		}
		mInterstitialAd = null;
	}

	private void OnAdLoaded() {
        // A load in any state other than Requesting is a late or repeated callback, which is
        // logged and ignored.
        if(mState != IADTask.ADTask_State.Requesting){
            ADSDKLog.Log("warning...." + GetName() + "[" + (int)GetTag() + "] HandleOnAdLoaded while state != ADTask_State.Requesting");
        } else {
            super.HandleOnAdLoaded("");
        }
    }

    public void OnAdFailedToLoad(String errorMsg,int nErrorCode) {

        if(mState == IADTask.ADTask_State.E_FAIL){
            ADSDKLog.Log("warning...." + GetName() + "[" + (int)GetTag() + "] 回调OnAdFailedToLoad while state == ADTask_State.E_FAIL");
            return;
        }

        // Only the message selects the ErrorCode; the raw code is still handed to
        // HandleOnAdLoadFailed unchanged.
        ErrorCode nRealErrorCode = AppLovinErrorHelper.GetErrorCodeFromMsg(errorMsg);
        SetLastError(nRealErrorCode);
        super.HandleOnAdLoadFailed(errorMsg,nErrorCode);
    }

    public void OnAdClosed() {
        super.HandleOnAdClosed("");
    }
    public void OnAdClicked() {
        super.HandleOnAdClicked();
    }
    /**
     * Reports a click on every leave event, even when onAdClick already reported one for the same
     * showing, and then reports the leave.
     */
    public void OnAdLeavingApplication() {
        // 记录点击
        OnAdClicked();
        super.HandleOnAdLeavingApplication("");
    }

}

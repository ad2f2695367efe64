/*
 * Drives an Audience Network interstitial through the ADContainer lifecycle. The constructor
 * creates the ad for the placement ID and registers an extended listener. StartRequest loads,
 * ShowView shows and marks the ad as showing, and Destroy unregisters, destroys and nulls the ad.
 * Load, error, click and dismiss events go to methods that check mState or mIsShowing before
 * calling the matching Handle method. mIsShowing is set only in ShowView and cleared on dismissal,
 * so only a dismissal after a show produces a close report.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.FacebookErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;
import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;

class FbInterstitalView extends ADContainer {

	/**
	 * Static, so it is shared by all instances; each constructor call adds one.
	 */
	static int id=0;
	/**
	 * Thread that ran the constructor; InterstitialAdDidLoad compares the callback thread against
	 * it.
	 */
	long mThreadID = 0;

    /**
     * True from a ShowView that reached show() until the next dismissal.
     */
    boolean mIsShowing = false;

	public FbInterstitalView(String strID){
		super();
        id++;
		mInterstitialAd = new InterstitialAd(MinovexADManager.getApplicationContext(), strID);
		mThreadID = Thread.currentThread().getId();
		// Registration follows assignment because registEvent does nothing while the ad is null.
		registEvent(true);
	}


	private void registEvent(boolean isRegist){
		if(mInterstitialAd == null) return ;

		if(isRegist) {
			mInterstitialAd.setAdListener(new InterstitialAdExtendedListener() {
				@Override
				public void onInterstitialDisplayed(Ad ad) {

				}

				@Override
				public void onInterstitialDismissed(Ad ad) {
					FbInterstitalView.this.InterstitialAdDidClose();
				}

				@Override
				public void onError(Ad ad, AdError error) {
					// The error's getErrorMessage() value is passed as the message and getErrorCode() as the code.
					FbInterstitalView.this.InterstitialAdDidFailWithError(error.getErrorMessage(), error.getErrorCode());
				}

				@Override
				public void onAdLoaded(Ad ad) {
					FbInterstitalView.this.InterstitialAdDidLoad();
				}

				@Override
				public void onAdClicked(Ad ad) {
					FbInterstitalView.this.InterstitialAdDidClick();
				}

				@Override
				public void onLoggingImpression(Ad ad) {

				}

                @Override
                public void onInterstitialActivityDestroyed() {

                }
            });
		} else {
			mInterstitialAd.setAdListener(null);
		}

	}

	InterstitialAd mInterstitialAd = null;

	@Override
	public void StartRequest() {
        super.StartRequest();
		if(mInterstitialAd != null) {
			mInterstitialAd.loadAd();
		}
	}

	@Override
	public void ShowView(Activity activity) {
		super.ShowView(activity);
		if(mInterstitialAd != null){
			mInterstitialAd.show();
            // Set only after show() was called on a live ad, so InterstitialAdDidClose ignores
            // dismissals for a view that never got here.
            mIsShowing = true;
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
		if(mInterstitialAd != null) {
			mInterstitialAd.destroy();
		}
		mInterstitialAd = null;
	}


	public void InterstitialAdDidLoad() {
        // Loads count only while Requesting; any other state is logged and the callback is
        // dropped.
        if(mState != IADTask.ADTask_State.Requesting){
            ADSDKLog.Log("warning...." + GetName() + "[" + (int)GetTag() + "] InterstitialAdDidLoad while state != ADTask_State.Requesting");
        } else {
            long threadID = Thread.currentThread().getId();
            // A load delivered on a different thread from the constructor is only logged; it is
            // still reported below.
            if (threadID != mThreadID) {
                ADSDKLog.Log("warning......facebook InterstitialAdDidLoad thread = " + threadID + ", mainThreadID = " + mThreadID);
            }
            super.HandleOnAdLoaded("");
        }
	}


	public void InterstitialAdDidFailWithError(String errorMsg, int nErrorCode) {
        // Once the state is E_FAIL, further errors are logged and dropped, so each failure is
        // reported once.
        if (mState == IADTask.ADTask_State.E_FAIL) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] 回调InterstitialAdDidFailWithError while state == ADTask_State.E_FAIL");
            return;
        }
        // The ErrorCode is stored before HandleOnAdLoadFailed runs, so failure handling sees the
        // mapped code.
        ErrorCode nRealErrorCode = FacebookErrorHelper.GetErrorCodeFromMsg(errorMsg, nErrorCode);
        SetLastError(nRealErrorCode);
        super.HandleOnAdLoadFailed(errorMsg, nErrorCode);
	}


	public void InterstitialAdDidClose() {
        if(mIsShowing) {
            // Cleared before reporting, so a repeated dismiss callback produces only one close.
            mIsShowing = false;
            super.HandleOnAdClosed("");
        }
	}
	/**
	 * Clicks come only from the SDK's onAdClicked; this listener has no leave-application path
	 * that adds one.
	 */
	public void InterstitialAdDidClick() {
        ADSDKLog.Log("FbInterstitalView public void InterstitialAdDidClick() {");
        super.HandleOnAdClicked();
	}



}

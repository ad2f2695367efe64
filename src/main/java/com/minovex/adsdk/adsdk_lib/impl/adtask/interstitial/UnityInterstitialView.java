/*
 * Wraps one Unity Ads placement as an ad container. The constructor registers a listener keyed by
 * the placement id, and GetState polls the SDK on every call. ShowView hands the activity to
 * UnityAds and reports the show at once. A finish event is the only SDK callback turned into a
 * close notification, and Destroy removes the listener again.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.adplatform.unity.UnityUtils;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityInterstitialView extends ADContainer {
    protected String mADId = "";

    public UnityInterstitialView(String id) {
        mADId = id;
        registerEvent(true);
    }

    @Override
    public void StartRequest() {
        super.StartRequest();

    }

    /**
     * Passing true installs a listener for mADId and false clears it by setting null for the same
     * id, so mADId must keep its value between construction and Destroy.
     */
    private void registerEvent(boolean bReg) {
        if (bReg) {
            UnityUtils.setAdListener(mADId, new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String s) {

                }

                @Override
                public void onUnityAdsStart(String s) {

                }

                @Override
                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                    UnityInterstitialView.this.OnADClosed();
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                }
            });
        } else {
            UnityUtils.setAdListener(mADId, null);
        }
    }

    @Override
    public void ShowView(Activity activity) {
        super.ShowView(activity);
        // The show is reported right after this call returns, not when the SDK's start callback
        // fires.
        UnityAds.show(activity, mADId);
        super.HandleOnAdShow();
    }

    /**
     * Polls the SDK: a ready placement moves mState to S_OK, while a not-ready answer leaves
     * mState as it was.
     */
    public boolean IsReady() {
        boolean bReady = UnityAds.isReady(mADId);
        if (bReady) {
            mState = IADTask.ADTask_State.S_OK;
        }
        return bReady;
    }

    @Override
    public IADTask.ADTask_State GetState() {
        // Called for its side effect on mState, so each state query reflects the SDK's current
        // readiness.
        IsReady();
        return mState;
    }

    protected void OnADClosed() {
        super.HandleOnAdClosed("");
    }

    @Override
    public void HideView() {
        super.HideView();
    }

    @Override
    public void Destroy() {
        super.Destroy();
        registerEvent(false);
    }
}

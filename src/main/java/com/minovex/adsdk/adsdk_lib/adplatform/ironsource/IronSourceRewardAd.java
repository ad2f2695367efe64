/*
 * Wraps one IronSource demand-only rewarded-video instance and turns availability changes into
 * load and load-failure notifications for an IRewardAdListener. LoadAd makes no load request to
 * the SDK; it clears both flags and reports a load at once if the video is already available,
 * otherwise it waits for an availability event routed through EventManager. mHasAdLoad limits each
 * LoadAd cycle to one load notification and blocks failure after a load. mHasClosed blocks failure
 * after a close or Destroy.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.ironsource;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IRewardAdListener;
import com.minovex.adsdk.adsdk_lib.impl.utils.ThreadHandler;

public class IronSourceRewardAd {
    String mAdUnitId = "";
    IRewardAdListener mAdListener = null;

    //是否已经发送adload，发送后拦截adloadfailed
    boolean mHasAdLoad = false;

    //是否已经closed
    boolean mHasClosed = false;

    public IronSourceRewardAd(String adUnitId){
        mAdUnitId = adUnitId;
        registerEvent(true);
    }

    public void setAdListener(IRewardAdListener adListener) {
        mAdListener = adListener;
    }

    private void registerEvent(boolean bRegister){
        if(bRegister) {
            EventManager.SetRewardListener(mAdUnitId, new ISDemandOnlyRewardedVideoListener() {
                @Override
                public void onRewardedVideoAdOpened(String s) {

                }

                @Override
                public void onRewardedVideoAdClosed(String s) {
                    OnAdClosed();
                }

                @Override
                public void onRewardedVideoAvailabilityChanged(String instanceId, boolean available) {
                    // Example: after LoadAd with the video unavailable, a true event sends one
                    // onAdLoaded, and a later false event is ignored because mHasAdLoad is now
                    // true.
                    if (available) {
                        if (!mHasAdLoad) {
                            OnAdLoad();
                        }
                    } else {
                        // A false event before any load and before close counts as a load failure;
                        // it carries an empty message and code 0 because this event has no error
                        // details.
                        if (!mHasAdLoad && !mHasClosed) {
                            OnAdLoadFailed("", 0);
                        }
                    }
                }

                @Override
                public void onRewardedVideoAdShowFailed(String s, IronSourceError ironSourceError) {

                }

                @Override
                public void onRewardedVideoAdRewarded(String s, Placement placement) {
                    OnAdReward();
                }

                @Override
                public void onRewardedVideoAdClicked(String s, Placement placement) {
                    OnAdClicked();
                }
            });
        }
        else
        {
            EventManager.SetRewardListener(mAdUnitId, null);
        }
    }

    /**
     * Unlike the other notifications, the reward goes straight to the listener on whichever thread
     * delivered the SDK event.
     */
    private void OnAdReward(){
        if(mAdListener != null) {
            mAdListener.onAdReward();
        }
    }

    private void OnAdClicked(){
        if(mAdListener != null) {
            ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
                @Override
                public void onHandler() {
                    if (mAdListener != null) {
                        mAdListener.onAdClick();
                    }
                }
            });
        }
    }

    private void OnAdClosed(){
        mHasClosed = true;
        if(mAdListener != null) {
            ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
                @Override
                public void onHandler() {
                    if (mAdListener != null) {
                        mAdListener.onAdClosed();
                    }
                }
            });
        }
    }

    private void OnAdLoadFailed(String error, int rawErrorCode){
        if(mAdListener != null) {
            ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
                @Override
                public void onHandler() {
                    if (mAdListener != null) {
                        mAdListener.onAdFailedToLoad(error, rawErrorCode);
                    }
                }
            });
        }
    }

    private void OnAdLoad(){
        mHasAdLoad = true;
        if(mAdListener != null) {
            ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
                @Override
                public void onHandler() {
                    if (mAdListener != null) {
                        mAdListener.onAdLoaded();
                    }
                }
            });
        }
    }

    public void LoadAd(){
        // Both flags are reset first, so the new cycle can report a load or a failure again.
        mHasAdLoad = false;
        mHasClosed = false;
        if(IsReady()){
            //已就绪时直接抛出adload
            OnAdLoad();
        }
    }

    public boolean IsReady(){
        return IronSource.isISDemandOnlyRewardedVideoAvailable(mAdUnitId);
    }

    public void ShowAd(){
        if(IsReady()){
            IronSource.showISDemandOnlyRewardedVideo(mAdUnitId);
        }
    }

    /**
     * Clearing the listener makes tasks that are already posted drop their notification, and
     * mHasClosed blocks any later failure report.
     */
    public void Destroy(){
        mAdListener = null;
        mHasClosed = true;
        registerEvent(false);
    }
}

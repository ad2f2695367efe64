/*
 * Wraps one IronSource demand-only interstitial instance, identified by the ad unit id given at
 * construction. The constructor registers a callback with EventManager under that id. That
 * callback turns ready, load failure, close and click events into IAdListener calls posted to the
 * main thread, and it ignores open, show success and show failure. LoadAd, IsReady and ShowAd call
 * IronSource directly with the same id, and Destroy removes the callback.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.ironsource;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IAdListener;
import com.minovex.adsdk.adsdk_lib.impl.utils.ThreadHandler;

public class IronSourceInterstitial {
    String mAdUnitId = "";
    IAdListener mAdListener = null;

    /**
     * Registration happens here, so events for this id reach this object before any listener is
     * set. A second object built with the same id replaces this one's callback.
     */
    public IronSourceInterstitial(String adUnitId){
        mAdUnitId = adUnitId;
        registerEvent(true);
    }

    /**
     * May be set or replaced at any time; events that arrive while it is null are dropped.
     */
    public void setAdListener(IAdListener adListener) {
        mAdListener = adListener;
    }

    private void registerEvent(boolean bRegister){
        if(bRegister) {
            EventManager.SetInterstitialListener(mAdUnitId, new ISDemandOnlyInterstitialListener() {
                @Override
                public void onInterstitialAdReady(String instanceId) {
                    OnAdLoad();
                }

                @Override
                public void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
                    // The IronSourceError's message and code are passed on as the failure reason.
                    OnAdLoadFailed(error.getErrorMessage(), error.getErrorCode());
                }

                @Override
                public void onInterstitialAdOpened(String instanceId) {

                }

                @Override
                public void onInterstitialAdClosed(String instanceId) {
                    OnAdClosed();
                }

                @Override
                public void onInterstitialAdShowSucceeded(String instanceId) {

                }

                @Override
                public void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {

                }

                @Override
                public void onInterstitialAdClicked(String instanceId) {
                    OnAdClicked();
                }
            });
        }
        else
        {
            EventManager.SetInterstitialListener(mAdUnitId, null);
        }
    }

    private void OnAdClicked(){
        if(mAdListener != null) {
            // mAdListener is checked again inside the posted task because setAdListener may have
            // changed it between posting and running.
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
        IronSource.loadISDemandOnlyInterstitial(mAdUnitId);
    }

    public boolean IsReady(){
        return IronSource.isISDemandOnlyInterstitialReady(mAdUnitId);
    }

    /**
     * When the instance is not ready nothing happens, and the caller gets no callback for the
     * skipped show.
     */
    public void ShowAd(){
        if(IsReady()) {
            IronSource.showISDemandOnlyInterstitial(mAdUnitId);
        }
    }

    /**
     * Only unregisters the callback; mAdListener is kept, but no further events reach it.
     */
    public void Destroy(){
        registerEvent(false);
    }
}

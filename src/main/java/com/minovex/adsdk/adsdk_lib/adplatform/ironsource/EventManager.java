/*
 * Fans the single demand-only interstitial and rewarded-video listeners that IronSource accepts
 * out to one callback per instance id. Init builds one shared listener of each kind and hands it
 * to IronSource. Each event arrives with an instance id, which is looked up in a static map filled
 * through SetInterstitialListener or SetRewardListener. Events for ids with no entry are logged
 * and dropped. Callbacks can be registered before Init, but they receive events only once Init has
 * handed the shared listeners to IronSource.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.ironsource;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;

import java.util.HashMap;

public class EventManager {
    /**
     * Maps an interstitial instance id to the one callback that receives its events; registering
     * the same id again replaces the earlier callback. Stays null until the first non-null
     * registration.
     */
    static HashMap<String, ISDemandOnlyInterstitialListener> mInterstitialCallbacks;
    /**
     * Shared listener given to IronSource; once set, initInterstitalEvent returns early, so it is
     * created and registered only once.
     */
    static ISDemandOnlyInterstitialListener mInterstitialListener = null;
    /**
     * Rewarded-video counterpart of mInterstitialCallbacks, keyed by instance id and created on
     * first registration.
     */
    static HashMap<String, ISDemandOnlyRewardedVideoListener> mRewardCallbacks;
    /**
     * Shared rewarded-video listener; non-null after initRewardEvent has run, which makes later
     * calls to that method return at once.
     */
    static ISDemandOnlyRewardedVideoListener mRewardListener = null;

    /**
     * Installs both shared listeners; calling it again does nothing further because each init
     * method checks its listener field first.
     */
    public static void Init()
    {
        initInterstitalEvent();
        initRewardEvent();
    }

    /**
     * A non-null listener is stored under value; null removes the entry for value instead. Removal
     * when the map was never created does nothing.
     */
    private static void _setInterstitialListener(String value, ISDemandOnlyInterstitialListener listener)
    {
        if(listener != null)
        {
            // The map is created lazily, so a removal that comes before any registration still
            // finds it null and is skipped.
            if(mInterstitialCallbacks == null)
                mInterstitialCallbacks = new HashMap<>();
            mInterstitialCallbacks.put(value, listener);
        }
        else
        {
            if(mInterstitialCallbacks != null)
            {
                mInterstitialCallbacks.remove(value);
            }
        }
    }

    /**
     * Returns null both when no map exists yet and when the id has no entry, which is what makes
     * the shared listener skip unregistered instances.
     */
    private static ISDemandOnlyInterstitialListener getInterstitialCallback(String key)
    {
        if(mInterstitialCallbacks == null)
            return null;
        synchronized (mInterstitialCallbacks) {
            ISDemandOnlyInterstitialListener listener = mInterstitialCallbacks.get(key);
            return listener;
        }
    }

    /**
     * The key must equal the instanceId that IronSource passes to the shared listener's methods,
     * otherwise events are never matched to this callback.
     */
    public static void SetInterstitialListener(String offerwallPlacementName, ISDemandOnlyInterstitialListener listener) {
        _setInterstitialListener(offerwallPlacementName, listener);
    }

    /**
     * Every method of the shared listener logs the event with the current thread's id, then
     * forwards it with its arguments unchanged to the callback registered for that instance id, if
     * any.
     */
    private static void initInterstitalEvent()
    {
        if(mInterstitialListener != null)
            return;

        mInterstitialListener = new ISDemandOnlyInterstitialListener() {
            @Override
            public void onInterstitialAdReady(String instanceId) {
                ADSDKLog.Log("[ironsource] onInterstitialAdReady for " + instanceId + ", thread = " + Thread.currentThread().getId());
                // The lookup happens when the event arrives, so a callback registered or removed
                // after a load has started still affects the events that follow.
                ISDemandOnlyInterstitialListener listener = getInterstitialCallback(instanceId);
                if(listener != null)
                    listener.onInterstitialAdReady(instanceId);
            }

            @Override
            public void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
                ADSDKLog.Log("[ironsource] onInterstitialAdLoadFailed " + instanceId + ", thread = " + Thread.currentThread().getId());
                ISDemandOnlyInterstitialListener listener = getInterstitialCallback(instanceId);
                if(listener != null)
                    listener.onInterstitialAdLoadFailed(instanceId, error);
            }

            @Override
            public void onInterstitialAdOpened(String instanceId) {
                ADSDKLog.Log("[ironsource] onInterstitialAdOpened " + instanceId + ", thread = " + Thread.currentThread().getId());
                ISDemandOnlyInterstitialListener listener = getInterstitialCallback(instanceId);
                if(listener != null)
                    listener.onInterstitialAdOpened(instanceId);
            }

            @Override
            public void onInterstitialAdClosed(String instanceId) {
                ADSDKLog.Log("[ironsource] onInterstitialAdClosed " + instanceId + ", thread = " + Thread.currentThread().getId());
                ISDemandOnlyInterstitialListener listener = getInterstitialCallback(instanceId);
                if(listener != null)
                    listener.onInterstitialAdClosed(instanceId);
            }

            @Override
            public void onInterstitialAdShowSucceeded(String instanceId) {
                ADSDKLog.Log("[ironsource] onInterstitialAdShowSucceeded " + instanceId + ", thread = " + Thread.currentThread().getId());
                ISDemandOnlyInterstitialListener listener = getInterstitialCallback(instanceId);
                if(listener != null)
                    listener.onInterstitialAdShowSucceeded(instanceId);
            }

            @Override
            public void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {
                ADSDKLog.Log("[ironsource] onInterstitialAdShowFailed " + instanceId + ", thread = " + Thread.currentThread().getId());
                ISDemandOnlyInterstitialListener listener = getInterstitialCallback(instanceId);
                if(listener != null)
                    listener.onInterstitialAdShowFailed(instanceId, error);
            }

            @Override
            public void onInterstitialAdClicked(String instanceId) {
                ADSDKLog.Log("[ironsource] onInterstitialAdShowFailed " + instanceId + ", thread = " + Thread.currentThread().getId());
                ISDemandOnlyInterstitialListener listener = getInterstitialCallback(instanceId);
                if(listener != null)
                    listener.onInterstitialAdClicked(instanceId);
            }
        };
        ADSDKLog.Log("[ironsource] setISDemandOnlyInterstitialListener");
        // IronSource holds one demand-only interstitial listener, so this shared instance is the
        // only path by which these events reach the per-id callbacks.
        IronSource.setISDemandOnlyInterstitialListener(mInterstitialListener);
    }

    /**
     * Removes only the callback for this id; because the shared listener is left in place, later
     * registrations keep receiving events without calling Init again.
     */
    public static void RemoveInterstitialListener(String offerwallPlacementName) {
        _setInterstitialListener(offerwallPlacementName, null);
        if(mInterstitialCallbacks == null || mInterstitialCallbacks.size() == 0)
        {
            if(mInterstitialListener != null)
            {
                // The shared listener stays registered with IronSource.
            }
        }
    }

    /**
     * Same rule as the interstitial version: a non-null listener is stored or replaced under
     * value, while null removes that entry if the map exists.
     */
    private static void _setRewardListener(String value, ISDemandOnlyRewardedVideoListener listener)
    {
        if(listener != null)
        {
            if(mRewardCallbacks == null)
                mRewardCallbacks = new HashMap<>();

            mRewardCallbacks.put(value, listener);
        }
        else
        {
            if(mRewardCallbacks != null)
            {
                mRewardCallbacks.remove(value);
            }
        }
    }

    /**
     * Returns null until a reward callback has been registered for key, so reward events for
     * unknown ids are dropped.
     */
    private static ISDemandOnlyRewardedVideoListener getRewardCallback(String key)
    {
        if(mRewardCallbacks == null)
            return null;
        synchronized (mRewardCallbacks) {
            ISDemandOnlyRewardedVideoListener listener = mRewardCallbacks.get(key);
            return listener;
        }
    }

    /**
     * The key has to match the instanceId that IronSource reports in rewarded-video events.
     */
    public static void SetRewardListener(String offerwallPlacementName, ISDemandOnlyRewardedVideoListener listener) {
        _setRewardListener(offerwallPlacementName, listener);
    }

    /**
     * Builds the shared rewarded-video listener once and registers it with IronSource. All six
     * events are logged and passed on unchanged to the callback for their instance id.
     */
    private static void initRewardEvent()
    {
        if(mRewardListener != null)
            return;

        mRewardListener = new ISDemandOnlyRewardedVideoListener(){

            /**
             * Invoked when the RewardedVideo ad view has opened.
             */
            @Override
            public void onRewardedVideoAdOpened(String instanceId) {
                ADSDKLog.Log("[ironsource] onRewardedVideoAdOpened for " + instanceId + ", thread = " + Thread.currentThread().getId());
                ISDemandOnlyRewardedVideoListener callback = getRewardCallback(instanceId);
                if(callback != null){
                    callback.onRewardedVideoAdOpened(instanceId);
                }
            }

            /**
             * Invoked when the RewardedVideo ad view is about to be closed.
             */
            @Override
            public void onRewardedVideoAdClosed(String instanceId) {
                ADSDKLog.Log("[ironsource] onRewardedVideoAdClosed for " + instanceId + ", thread = " + Thread.currentThread().getId());
                ISDemandOnlyRewardedVideoListener callback = getRewardCallback(instanceId);
                if(callback != null){
                    callback.onRewardedVideoAdClosed(instanceId);
                }
            }

            /**
             * Invoked when there is a change in the ad availability status.
             *
             * @param bEnable - true when rewarded videos are available, false when none are.
             */
            @Override
            public void onRewardedVideoAvailabilityChanged(String instanceId, boolean bEnable) {
                ADSDKLog.Log("[ironsource] onRewardedVideoAvailabilityChanged for " + instanceId + ", bEnable = " + bEnable + ", thread = " + Thread.currentThread().getId());
                // Availability is forwarded per instance; IronSourceRewardAd turns these events
                // into its load and load-failure notifications.
                ISDemandOnlyRewardedVideoListener callback = getRewardCallback(instanceId);
                if(callback != null){
                    callback.onRewardedVideoAvailabilityChanged(instanceId, bEnable);
                }
            }

            /**
             * Invoked when the video ad finished playing.
             */
            @Override
            public void onRewardedVideoAdRewarded(String instanceId, Placement placement) {
                ADSDKLog.Log("[ironsource] onRewardedVideoAdRewarded for " + instanceId + ", thread = " + Thread.currentThread().getId());
                ISDemandOnlyRewardedVideoListener callback = getRewardCallback(instanceId);
                if(callback != null){
                    callback.onRewardedVideoAdRewarded(instanceId, placement);
                }
            }

            /**
             * Invoked when RewardedVideo call to show a rewarded video has failed
             * IronSourceError contains the reason for the failure.
             */
            @Override
            public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error) {
                ADSDKLog.Log("[ironsource] onRewardedVideoAdShowFailed for " + instanceId + ", thread = " + Thread.currentThread().getId());
                ISDemandOnlyRewardedVideoListener callback = getRewardCallback(instanceId);
                if(callback != null){
                    callback.onRewardedVideoAdShowFailed(instanceId, error);
                }
            }

            /**
             * Invoked when the end user clicked on the RewardedVideo ad
             */
            @Override
            public void onRewardedVideoAdClicked(String instanceId, Placement placement) {
                ADSDKLog.Log("[ironsource] onRewardedVideoAdClicked for " + instanceId + ", thread = " + Thread.currentThread().getId());
                ISDemandOnlyRewardedVideoListener callback = getRewardCallback(instanceId);
                if(callback != null){
                    callback.onRewardedVideoAdClicked(instanceId, placement);
                }
            }
        };

        ADSDKLog.Log("[ironsource] setISDemandOnlyRewardedVideoListener");
        IronSource.setISDemandOnlyRewardedVideoListener(mRewardListener);
    }

    /**
     * Unregisters one id; the shared rewarded-video listener remains set even when the map becomes
     * empty.
     */
    public static void RemoveRewardListener(String offerwallPlacementName) {
        _setRewardListener(offerwallPlacementName, null);
        if(mRewardCallbacks == null || mRewardCallbacks.size() == 0)
        {
            if(mRewardListener != null) {
                // The shared listener stays registered with IronSource.
            }
        }
    }
}

/*
 * AdMobRewardListenerMngr shares the single rewarded video instance from MobileAds among several
 * ad units. Each AdMobRewardView registers a listener under its unit id, and this manager installs
 * itself as the one listener on the shared instance. Every callback goes to the listener stored
 * for AdMobRewardView.getRequestingId(), which is the unit that last started a request; other
 * registered units receive nothing. The singleton and the map are created lazily, without locking.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.minovex.adsdk.adsdk_lib.MinovexADManager;

import java.util.HashMap;

class AdMobRewardListenerMngr  implements RewardedVideoAdListener {

    /**
     * Created on the first Instance() call, with no synchronization.
     */
    static AdMobRewardListenerMngr _this = null;
    /**
     * Maps unit id to listener. Registering the same id again replaces its earlier listener.
     */
    HashMap<String, RewardedVideoAdListener> mListerners = null;

    private AdMobRewardListenerMngr() {
    }

    public static AdMobRewardListenerMngr Instance() {
        if (_this == null) {
            _this = new AdMobRewardListenerMngr();
        }
        return _this;
    }

    private static RewardedVideoAd getAdmobRewardInstance() {
        return MobileAds.getRewardedVideoAdInstance(MinovexADManager.getApplicationContext());
    }

    /**
     * A non-null listener adds or replaces an entry, and null removes it. The manager attaches
     * itself when the map reaches size 1 and detaches when it reaches 0. Example: register A (size
     * 1, attach), register B (size 2), remove A (size 1, no change), remove B (size 0, detach).
     * Replacing A while it is the only entry attaches again, which makes no difference.
     */
    public void setRewardedVideoAdListener(String adunitid, RewardedVideoAdListener listerner) {
        if (mListerners == null) {
            mListerners = new HashMap<String, RewardedVideoAdListener>();
        }
        if (listerner != null) {
            mListerners.put(adunitid, listerner);
            if (mListerners.size() == 1) {
                getAdmobRewardInstance().setRewardedVideoAdListener(this);
            }
        } else {
            mListerners.remove(adunitid);
            if (mListerners.size() == 0) {
                getAdmobRewardInstance().setRewardedVideoAdListener(null);
            }
        }
    }

    /**
     * Returns null when nothing has been registered, or when the requesting id has no entry, for
     * example after that unit's Destroy has removed it.
     */
    public RewardedVideoAdListener getCurrentAdListener() {
        if (mListerners == null) {
            return null;
        }
        return mListerners.get(AdMobRewardView.getRequestingId());
    }

    /**
     * Every callback below follows the same pattern: look up the current unit's listener, forward
     * the call if one exists, and drop it otherwise.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        RewardedVideoAdListener listener = getCurrentAdListener();
        if(listener != null){
            listener.onRewardedVideoAdLoaded();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        RewardedVideoAdListener listener = getCurrentAdListener();
        if(listener != null){
            listener.onRewardedVideoAdOpened();
        }
    }

    @Override
    public void onRewardedVideoStarted() {
        RewardedVideoAdListener listener = getCurrentAdListener();
        if(listener != null){
            listener.onRewardedVideoStarted();
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        RewardedVideoAdListener listener = getCurrentAdListener();
        if(listener != null){
            listener.onRewardedVideoAdClosed();
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        RewardedVideoAdListener listener = getCurrentAdListener();
        if(listener != null){
            listener.onRewarded(rewardItem);
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        RewardedVideoAdListener listener = getCurrentAdListener();
        if(listener != null){
            listener.onRewardedVideoAdLeftApplication();
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        RewardedVideoAdListener listener = getCurrentAdListener();
        if(listener != null){
            listener.onRewardedVideoAdFailedToLoad(i);
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        RewardedVideoAdListener listener = getCurrentAdListener();
        if(listener != null){
            listener.onRewardedVideoCompleted();
        }
    }
}

/*
 * Defines the contract between the SDK and one ad network: each subclass names its platform,
 * reports whether a unit is ready and destroys it, and may override per-format load and show hooks
 * plus bidder variants. Loads report through IAdLoadListener with success or an AdError; shows
 * report through IAdShowListener. Optional hooks such as init, reset, setMainActivity and
 * setSplashTimeout default to doing nothing, and canLoad defaults to allowing every load.
 */
package com.minovex.adsdk.common;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.minovex.adsdk.common.util.AdError;

import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the mediation adapters. The load and show bodies here do nothing: each adapter calls
 * super first and then does its network's work; a format an adapter does not override is not
 * served by that network.
 */
public abstract class Adapter {

    public interface IAdLoadListener {
        void onSuccess(String adUnitId);

        void onError(String adUnitId, AdError adError);
    }

    /**
     * A class with empty bodies rather than an interface, so a caller overrides only the show
     * events it handles and the rest are ignored.
     */
    public static class IAdShowListener {
        public void onADShow(String adUnitId) {}
        public void onADClose(String adUnitId) {}
        public void onADClick(String adUnitId) {}
        public void onRewardedVideoCompleted(String adUnitId) {}
        public void onADTimeOut(String adUnitId) {}
        public void onError(String adUnitId, AdError adError) {}
    }

    /**
     * Empty by default, so an adapter that doesn't override it never calls initListener back.
     */
    public void init(Application application, String appId, IInitListener initListener, Map<String, Object> customInfo) {
    }

    public abstract String getPlatform();

    /**
     * Defaults to the SDK's own version from BaseMinovexAd, not the network's; getPlatformVersion
     * is the network's and is empty unless overridden.
     */
    public String getSDKVersion() {
        return BaseMinovexAd.getVersion();
    }

    public String getPlatformVersion() {
        return "";
    }

    public abstract boolean isValid(String adUnitId);

    public abstract void destroy(String adUnitId);

    public void reset() {
    }

    public void destroyShowedBanner(String adUnitId) {
    }

    /**
     * Returning true lets the load proceed; the default never touches loadListener.
     */
    public boolean canLoad(String adUnitId, IAdLoadListener loadListener) {
        return true;
    }

    public void setMainActivity(Activity mainActivity) {
    }

    public void setSplashTimeout(int timeout) {
    }

    public void setBidderLoadListener(String adUnitId, IBidderLoadListener listener) {
    }

    public void notifyBidderOnAdShow(String adUnitId, AdType adType) {
    }

    /**
     * True only when called on the main Looper's thread, which adapters can check before touching
     * views.
     */
    protected boolean mainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void loadBannerAd(String adUnitId, Activity activity, BannerSize bannerSize, IAdLoadListener loadListener) {
    }

    public void showBannerAd(String adUnitId, ViewGroup viewGroup, IAdShowListener showListener) {
    }

    public void loadInterstitialAd(String adUnitId, Activity activity, IAdLoadListener loadListener) {
    }

    public void showInterstitialAd(String adUnitId, IAdShowListener showListener) {
    }

    public void loadRewardedVideoAd(String adUnitId, Activity activity, IAdLoadListener loadListener) {
    }

    public void showRewardedVideoAd(String adUnitId, IAdShowListener showListener) {
    }

    public void loadNativeAd(String adUnitId, Activity activity, IAdLoadListener loadListener) {
    }

    public void showNativeAd(String adUnitId, ViewGroup parent, int nativeLayoutId, IAdShowListener showListener) {
    }

    public void loadSplashAd(String adUnitId, Activity activity, AdSize adSize, IAdLoadListener loadListener) {
    }

    public void showSplashAd(String adUnitId, ViewGroup container, IAdShowListener showListener) {
    }

    public void loadOfferwallAd(String adUnitId, Activity activity, AdSize adSize, IAdLoadListener loadListener) {
    }

    public void showOfferwallAd(String adUnitId, ViewGroup container, IAdShowListener showListener) {
    }

    /**
     * Bidder loads take a JSONObject from the caller in addition to the unit id; the base ignores
     * it.
     */
    public void loadBidderInterstitialAd(String adUnitId, Activity activity, IAdLoadListener loadListener, JSONObject jsonObject) {
    }

    public void loadBidderBannerAd(String adUnitId, Activity activity, IAdLoadListener loadListener, JSONObject jsonObject) {
    }

    public void loadBidderRewardedAd(String adUnitId, Activity activity, IAdLoadListener loadListener, JSONObject jsonObject) {
    }

    public void showBidderInterstitialAd(String adUnitId, IAdShowListener showListener) {
    }

    public void showBidderRewardedAd(String adUnitId, IAdShowListener showListener) {
    }
}

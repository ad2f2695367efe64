// Stand-in for the IronSource SDK (demand-only API): only the members adsdk_lib calls.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.HashSet;
import java.util.Set;

import standin.PlaceholderAd;

public class IronSource {
    public enum AD_UNIT {INTERSTITIAL, REWARDED_VIDEO}

    private static Activity activity;
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedVideoListener;
    private static final Set<String> readyInterstitials = new HashSet<>();
    private static final Set<String> requestedVideos = new HashSet<>();
    private static final Set<String> availableVideos = new HashSet<>();

    /**
     * The app key and ad units are ignored here, unlike the real SDK, which initialises those
     * units for the key.
     */
    public static void initISDemandOnly(Activity a, String appKey, AD_UNIT... adUnits) {
        activity = a;
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    /**
     * Every load fills here, so onInterstitialAdLoadFailed is never called, unlike the real SDK,
     * which can report no fill.
     */
    public static void loadISDemandOnlyInterstitial(String instanceId) {
        PlaceholderAd.later(() -> {
            readyInterstitials.add(instanceId);
            interstitialListener.onInterstitialAdReady(instanceId);
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        if (!readyInterstitials.remove(instanceId)) {
            interstitialListener.onInterstitialAdShowFailed(instanceId, new IronSourceError(509, "No ads to show"));
            return;
        }
        PlaceholderAd.showFullScreen(activity, () -> {
            interstitialListener.onInterstitialAdOpened(instanceId);
            interstitialListener.onInterstitialAdShowSucceeded(instanceId);
        }, () -> interstitialListener.onInterstitialAdClosed(instanceId));
    }

    /**
     * Rewarded videos load by themselves: the first question about an instance starts its load, and
     * the fill is told through onRewardedVideoAvailabilityChanged.
     */
    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        if (!availableVideos.contains(instanceId) && requestedVideos.add(instanceId)) {
            PlaceholderAd.later(() -> {
                requestedVideos.remove(instanceId);
                availableVideos.add(instanceId);
                rewardedVideoListener.onRewardedVideoAvailabilityChanged(instanceId, true);
            });
        }
        return availableVideos.contains(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        if (!availableVideos.remove(instanceId)) {
            rewardedVideoListener.onRewardedVideoAdShowFailed(instanceId, new IronSourceError(509, "No ads to show"));
            return;
        }
        rewardedVideoListener.onRewardedVideoAvailabilityChanged(instanceId, false);
        PlaceholderAd.showFullScreen(activity, () -> rewardedVideoListener.onRewardedVideoAdOpened(instanceId), () -> {
            rewardedVideoListener.onRewardedVideoAdRewarded(instanceId, new Placement());
            rewardedVideoListener.onRewardedVideoAdClosed(instanceId);
        });
    }

    /**
     * Does nothing here, unlike the real SDK, which pauses its work with the activity.
     */
    public static void onPause(Activity a) {
    }

    public static void onResume(Activity a) {
        activity = a;
    }
}

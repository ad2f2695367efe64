// Stand-in for the Chartboost SDK: only the members adsdk_lib calls.
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import standin.PlaceholderAd;

/**
 * Ads are cached on first show and dropped from the cache once displayed; nothing fails, so the
 * failure and click callbacks never fire, and a rewarded video always completes with reward 1 when
 * closed.
 */
public class Chartboost {
    private static ChartboostDelegate delegate;
    private static Context context;
    private static final Set<String> cachedInterstitials = new HashSet<>();
    private static final Set<String> cachedRewardedVideos = new HashSet<>();

    public static void startWithAppId(Context ctx, String appId, String appSignature) {
        context = ctx;
        PlaceholderAd.later(() -> delegate.didInitialize());
    }

    public static void onStart(Activity activity) {
        context = activity;
    }

    public static void setDelegate(ChartboostDelegate d) {
        delegate = d;
    }

    public static ChartboostDelegate getDelegate() {
        return delegate;
    }

    public static boolean hasInterstitial(String location) {
        return cachedInterstitials.contains(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return cachedRewardedVideos.contains(location);
    }

    /** Shows the cached ad if the delegate agrees; without one, caches it first and then asks. */
    public static void showInterstitial(String location) {
        if (cachedInterstitials.contains(location)) {
            display(location, false);
        } else if (delegate.shouldRequestInterstitial(location)) {
            PlaceholderAd.later(() -> {
                cachedInterstitials.add(location);
                delegate.didCacheInterstitial(location);
                display(location, false);
            });
        }
    }

    public static void showRewardedVideo(String location) {
        if (cachedRewardedVideos.contains(location)) {
            display(location, true);
        } else {
            PlaceholderAd.later(() -> {
                cachedRewardedVideos.add(location);
                delegate.didCacheRewardedVideo(location);
                display(location, true);
            });
        }
    }

    private static void display(String location, boolean rewarded) {
        if (rewarded ? !delegate.shouldDisplayRewardedVideo(location) : !delegate.shouldDisplayInterstitial(location)) {
            return;
        }
        (rewarded ? cachedRewardedVideos : cachedInterstitials).remove(location);
        if (!rewarded) {
            delegate.willDisplayInterstitial(location);
        }
        PlaceholderAd.showFullScreen(context, () -> { }, () -> {
            if (rewarded) {
                delegate.didCompleteRewardedVideo(location, 1);
                delegate.didCloseRewardedVideo(location);
            } else {
                delegate.didCloseInterstitial(location);
            }
        });
    }
}

// Stand-in for the AppLovin SDK: AppLovinIncentivizedInterstitial, a rewarded ad of a zone; the video counts as played
// to the end and the reward as verified when the placeholder is closed.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;

import standin.PlaceholderAd;

/**
 * Closing the placeholder always reports 100 percent viewed, fully watched, and a verified reward
 * with an empty response map, whereas the SDK reports what was watched and what its server
 * returned.
 */
public class AppLovinIncentivizedInterstitial {
    private final String zoneId;
    private final AppLovinSdk sdk;
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(String zoneId, AppLovinSdk sdk) {
        this.zoneId = zoneId;
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId, sdk);
    }

    public void preload(AppLovinAdLoadListener listener) {
        sdk.getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd loaded) {
                ad = loaded;
                listener.adReceived(loaded);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                listener.failedToReceiveAd(errorCode);
            }
        });
    }

    public void show(Context context, AppLovinAdRewardListener rewardListener, AppLovinAdVideoPlaybackListener playbackListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        // With no preloaded ad, show returns silently; the click listener is never used.
        if (ad == null) {
            return;
        }
        AppLovinAd shown = ad;
        ad = null;
        present(context, shown, true, rewardListener, playbackListener, displayListener);
    }

    /** Plays an ad full screen: displayed; on close played to the end (rewarded: reward verified) and hidden. */
    static void present(Context context, AppLovinAd ad, boolean rewarded, AppLovinAdRewardListener rewardListener,
                        AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener) {
        PlaceholderAd.showFullScreen(context, () -> {
            if (displayListener != null) {
                displayListener.adDisplayed(ad);
            }
            if (playbackListener != null) {
                playbackListener.videoPlaybackBegan(ad);
            }
        }, () -> {
            if (playbackListener != null) {
                playbackListener.videoPlaybackEnded(ad, 100, true);
            }
            if (rewarded && rewardListener != null) {
                rewardListener.userRewardVerified(ad, Collections.emptyMap());
            }
            if (displayListener != null) {
                displayListener.adHidden(ad);
            }
        });
    }
}

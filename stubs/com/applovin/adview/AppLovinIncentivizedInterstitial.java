// Stand-in for the AppLovin SDK: AppLovinIncentivizedInterstitial, a rewarded ad of a zone; the reward is verified once
// the video has played to the end.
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

import standin.AdScreen;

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
        if (ad == null) {
            return;
        }
        AppLovinAd shown = ad;
        ad = null;
        present(context, shown, true, rewardListener, playbackListener, displayListener);
    }

    /** Plays an ad full screen: displayed, played (to the end: reward verified), hidden on close. */
    static void present(Context context, AppLovinAd ad, boolean rewarded, AppLovinAdRewardListener rewardListener,
                        AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener) {
        boolean[] watched = new boolean[1];
        AdScreen.showFullScreen(context, String.valueOf(ad), rewarded, new AdScreen.Listener() {
            @Override
            public void shown() {
                if (displayListener != null) {
                    displayListener.adDisplayed(ad);
                }
                if (playbackListener != null) {
                    playbackListener.videoPlaybackBegan(ad);
                }
            }

            @Override
            public void completed() {
                watched[0] = true;
                if (playbackListener != null) {
                    playbackListener.videoPlaybackEnded(ad, 100, true);
                }
                if (rewardListener != null) {
                    rewardListener.userRewardVerified(ad, Collections.emptyMap());
                }
            }

            @Override
            public void closed() {
                if (!watched[0] && rewarded && playbackListener != null) {
                    playbackListener.videoPlaybackEnded(ad, 0, false);
                }
                if (displayListener != null) {
                    displayListener.adHidden(ad);
                }
            }
        });
    }
}

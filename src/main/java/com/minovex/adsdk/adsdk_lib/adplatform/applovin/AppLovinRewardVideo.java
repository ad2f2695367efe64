/*
 * Wraps an AppLovin incentivized interstitial for one zone, reporting load, open, click, close and
 * reward events to one IAdListener. create builds the SDK object together with the reward,
 * playback, display and click listeners on the main thread; loadAd preloads an ad and records it
 * in currentAd and isLoaded; show plays it with those stored listeners and then clears both. A
 * verified reward only raises isCanGetReward, and the reward is delivered when the ad is hidden,
 * just before onAdClosed, and only to a listener that also implements IRewardAdListener.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.applovin;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IRewardAdListener;
import com.minovex.adsdk.adsdk_lib.impl.utils.ThreadHandler;

import java.util.Map;

public class AppLovinRewardVideo
{
    private AppLovinIncentivizedInterstitial incentivizedInterstitial;

    private Context context;

    private IAdListener adListener;

    private boolean isLoaded;

    private String adUnitId;

    AppLovinAd currentAd;

    /**
     * These four listeners are built once by registerEvent and kept in fields because the SDK
     * takes them on each show call rather than at creation.
     */
    AppLovinAdRewardListener adRewardListener;

    AppLovinAdVideoPlaybackListener adVideoPlaybackListener;

    AppLovinAdDisplayListener adDisplayListener;

    AppLovinAdClickListener adClickListener;

    /**
     * Carries the reward result from the reward callback to the close callback: set when the
     * reward is verified, cleared by a -600 validation failure or after the reward is handed out
     * in adHidden.
     */
    boolean isCanGetReward = false;

    public AppLovinRewardVideo(Context context, String adUnitId){
        this.context = context;
        isLoaded = false;
        this.adUnitId = adUnitId;
        create();
    }

    public void create(){
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                // adUnitId is passed as the zone, and registerEvent runs in the same handler so
                // the listener fields exist before any show uses them.
                incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(adUnitId,
                        AppLovinUtils.getAppLovinSdk());
                registerEvent();
            }
        });
    }

    public void setAdListener(IAdListener listener){
        adListener = listener;
    }

    private void registerEvent(){
        adRewardListener = new AppLovinAdRewardListener() {
            @Override
            public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
                System.out.println("[applovin] userRewardVerified");
                String currency = (String) map.get("currency");
                String amount = (String) map.get("amount");
                isCanGetReward = true;
            }

            @Override
            public void userOverQuota(AppLovinAd appLovinAd, Map map) {
                System.out.println("[applovin] userOverQuota");
            }

            @Override
            public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
                System.out.println("[applovin] userRewardRejected");
            }

            @Override
            public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
                // Only -600, logged as the user closing the video, withdraws the reward; the other
                // codes are just logged and leave isCanGetReward as it was.
                if (i == -600)
                {
                    System.out.println("[applovin] validationRequestFailed: INCENTIVIZED_USER_CLOSED_VIDEO");
                    isCanGetReward = false;
                }
                else if (i == -500 || i == -400)
                {
                    System.out.println("[applovin] validationRequestFailed: INCENTIVIZED_SERVER_TIMEOUT / INCENTIVIZED_UNKNOWN_SERVER_ERROR");
                }
                else if (i == -300)
                {
                    System.out.println("[applovin] validationRequestFailed: INCENTIVIZED_NO_AD_PRELOADED");
                }
            }

            @Override
            public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
                System.out.println("[applovin] userDeclinedToViewAd");
            }
        };

        adVideoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd appLovinAd) {

            }

            @Override
            public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

            }
        };

        adDisplayListener = new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                if(adListener != null){
                    adListener.onAdOpened();
                }
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                if(adListener != null){

                    // Example: userRewardVerified followed by adHidden with an IRewardAdListener
                    // gives onAdReward, then the flag reset, then onAdClosed, so the next show
                    // starts without a pending reward; with a plain IAdListener only onAdClosed is
                    // called.
                    if(isCanGetReward){
                        if(adListener instanceof IRewardAdListener){
                            ((IRewardAdListener)adListener).onAdReward();
                        }
                        isCanGetReward = false;
                    }

                    adListener.onAdClosed();
                }
            }
        };

        adClickListener = new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                if(null != adListener)
                    adListener.onAdClick();
            }
        };
    }

    public void loadAd(){
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                // Preloading is done on the incentivized object itself, so it uses the zone given
                // when create built that object.
                incentivizedInterstitial.preload(new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd appLovinAd) {
                        System.out.println("[applovin] reward onAdLoaded");

                        isLoaded = true;
                        currentAd = appLovinAd;
                        if(null != adListener)
                            adListener.onAdLoaded();
                    }

                    @Override
                    public void failedToReceiveAd(int i) {
                        System.out.println("[applovin] reward failedToReceiveAd : " + i);
                        if(null != adListener)
                            adListener.onAdFailedToLoad(AppLovinUtils.CoverErrorCode(i), i);
                    }
                });
            }
        });
    }

    public boolean isLoaded(){
        return isLoaded;
    }

    public void show(){
        System.out.println("[applovin] show");
        if(null != currentAd && isLoaded()){
            ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
                @Override
                public void onHandler() {
                    // Re-checked inside the handler so a handler that runs after this one has
                    // finished finds the flag false; unlike the interstitial, the flag is cleared
                    // after the show call rather than before it.
                    if(isLoaded()) {
                        System.out.println("[applovin] showAndRender");
                        // The ad is presented with the context given at construction and the four
                        // listeners built by registerEvent.
                        incentivizedInterstitial.show(context, adRewardListener, adVideoPlaybackListener, adDisplayListener, adClickListener);
                        isLoaded = false;
                        currentAd = null;
                    }
                }
            });
        }
    }

    public void destroy(){
        // Only the listener is dropped, so later callbacks skip every adListener call; the SDK
        // object and currentAd are kept.
        adListener = null;
    }
}

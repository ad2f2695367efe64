/*
 * Wraps an AppLovin interstitial dialog for one zone and reports its events to a single
 * IAdListener. Construction creates the dialog and registers its listeners on the main thread;
 * loadAd asks the SDK ad service for the zone's next ad, and on success keeps it in currentAd and
 * sets isLoaded. show renders that stored ad once and then clears both, so each show needs a fresh
 * load. destroy only drops the listener, after which every callback does nothing because of its
 * null check.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.applovin;

import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IAdListener;
import com.minovex.adsdk.adsdk_lib.impl.utils.ThreadHandler;

public class AppLovinInterstitial
{
    /**
     * Assigned inside the main-thread handler posted by create, so it is set only after that
     * handler has run; registerEvent and show both dereference it.
     */
    private AppLovinInterstitialAdDialog interstitialAd;

    private Context context;

    private IAdListener adListener;

    /**
     * Set on a successful load and cleared when the ad is shown, so a new load is needed before
     * the next show.
     */
    private boolean isLoaded;

    private String adUnitId;

    /**
     * The ad delivered by the last successful loadAd; show hands it to showAndRender and then sets
     * it back to null.
     */
    AppLovinAd currentAd;

    public AppLovinInterstitial(Context context, String adUnitId){
        this.context = context;
        isLoaded = false;
        this.adUnitId = adUnitId;
        create();
    }

    public void create(){
        // Creation and registerEvent share one handler, so registerEvent always sees the dialog
        // that was just assigned.
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                interstitialAd = AppLovinInterstitialAd.create(AppLovinUtils.getAppLovinSdk(),
                        context);
                registerEvent();
            }
        });


    }

    public void setAdListener(IAdListener listener){
        adListener = listener;
    }

    /**
     * Each callback checks adListener for null first, since setAdListener may not have been called
     * yet and destroy clears it.
     */
    private void registerEvent(){
        interstitialAd.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                if(null != adListener)
                    adListener.onAdClick();
            }
        });
        interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                if(null != adListener)
                    adListener.onAdOpened();
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                if(null != adListener)
                    adListener.onAdClosed();
            }
        });
        interstitialAd.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                if(null != adListener)
                    adListener.onAdLoaded();
            }

            @Override
            public void failedToReceiveAd(int i) {
                if(null != adListener)
                    adListener.onAdFailedToLoad(AppLovinUtils.CoverErrorCode(i), i);
            }
        });
        interstitialAd.setAdVideoPlaybackListener(new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                //do nothing
            }

            @Override
            public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
                //do nothing
            }
        });
    }

    public void loadAd(){
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                // Loading goes through the SDK ad service with adUnitId used as the zone id, not
                // through the dialog; the ad this listener receives is the one show later renders.
                AppLovinUtils.getAppLovinSdk()
                       .getAdService()
                       .loadNextAdForZoneId(adUnitId,new AppLovinAdLoadListener() {
                           @Override
                           public void adReceived(AppLovinAd appLovinAd) {
                               System.out.println("[applovin] inters onAdLoad!");
                               isLoaded = true;
                               currentAd = appLovinAd;
                               if(null != adListener)
                                   adListener.onAdLoaded();
                           }

                           @Override
                           public void failedToReceiveAd(int i) {
                               System.out.println("[applovin] inters failedToReceiveAd !" + i);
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
        // The outer check avoids posting work when nothing is loaded; the handler checks isLoaded
        // again and clears it before rendering, so a second show whose handler runs after this one
        // finds it false and renders nothing.
        if(null != currentAd && isLoaded()){
            ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
                @Override
                public void onHandler() {
                    if(isLoaded()){
                        isLoaded = false;
                        System.out.println("[applovin] showAndRender");
                        interstitialAd.showAndRender(currentAd);
                        currentAd = null;
                    }
                }
            });

        }
    }

    public void destroy(){
        // Only the listener is released; the dialog and currentAd are left as they are.
        adListener = null;
    }
}

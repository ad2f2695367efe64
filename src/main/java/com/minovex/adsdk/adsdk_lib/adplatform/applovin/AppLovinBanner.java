/*
 * Adapts an AppLovin banner view to the shared AdBanner base: the public constructor passes the
 * size up and calls create with the ad unit id, and the base's hooks build the view, attach its
 * callbacks, load, pause, resume and destroy it. The view built in CreateInstance is kept in
 * mAdView, and every later hook acts on that field rather than on its View argument, so
 * CreateInstance must have run before any of them. AppLovin callbacks are forwarded to the base's
 * onAdLoaded, onAdFailedToLoad, onAdOpened, onAdClick and onAdLeftApplication.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.applovin;

import android.content.Context;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBanner;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBannerSize;

public class AppLovinBanner extends AdBanner
{
    /**
     * Assigned only in CreateInstance and used by every other hook in place of their adView
     * parameter.
     */
    private AppLovinAdView mAdView;

    private AppLovinBanner(Context context, AdBannerSize size){
        super(context, size);
    }

    public AppLovinBanner(Context context, String adUnitId, AdBannerSize adSize){
        super(context, adSize);
        create(adUnitId);
    }

    @Override
    protected View CreateInstance(Context context, String adUnitId, AdBannerSize size) {
        // The cast requires size.getRawAdSize() to return an AppLovinAdSize, as AppLovinBannerSize
        // does; the SDK instance comes from AppLovinUtils and stays null until InitializeSdk has
        // created it.
        mAdView = new AppLovinAdView(AppLovinUtils.getAppLovinSdk(), (AppLovinAdSize)size.getRawAdSize(), adUnitId, context);
        return mAdView;
    }

    @Override
    protected void setListener(View adView) {
        mAdView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                onAdLoaded();
            }

            @Override
            public void failedToReceiveAd(int i) {
                // The raw code is passed on together with its text from CoverErrorCode, so 204
                // arrives as "no fill" with 204.
                onAdFailedToLoad(AppLovinUtils.CoverErrorCode(i),i);
            }
        });

        mAdView.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                onAdOpened();
            }

            @Override
            public void adHidden(AppLovinAd ad) {

            }
        });

        mAdView.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd ad) {
                onAdClick();
            }
        });

        mAdView.setAdViewEventListener(new AppLovinAdViewEventListener() {
            @Override
            public void adOpenedFullscreen(AppLovinAd ad, AppLovinAdView adView) {

            }

            @Override
            public void adClosedFullscreen(AppLovinAd ad, AppLovinAdView adView) {

            }

            @Override
            public void adLeftApplication(AppLovinAd ad, AppLovinAdView adView) {
                onAdLeftApplication();
            }

            @Override
            public void adFailedToDisplay(AppLovinAd ad, AppLovinAdView adView, AppLovinAdViewDisplayErrorCode code) {

            }
        });
    }

    @Override
    protected void doLoadAd(View adView) {
        mAdView.loadNextAd();
    }

    @Override
    protected void resumeAdView(View adView) {
        mAdView.resume();
    }

    @Override
    protected void pauseAdView(View adView) {
        mAdView.pause();
    }

    @Override
    protected void doDestroy(View adView) {
        mAdView.destroy();
    }
}

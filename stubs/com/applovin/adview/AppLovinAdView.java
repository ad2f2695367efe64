// Stand-in for the AppLovin SDK: AppLovinAdView, a banner showing a placeholder once loaded; displayed while on screen.
package com.applovin.adview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

import standin.PlaceholderAd;

/**
 * A loaded ad appears as a placeholder, full width and sized by the ad size's height in dp times
 * screen density (50 at density 2.0 gives 100 px). Every click reports adClicked and then
 * adLeftApplication, though no page opens.
 */
public class AppLovinAdView extends FrameLayout {
    private final AppLovinSdk sdk;
    private final AppLovinAdSize adSize;
    private final String zoneId;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAdViewEventListener eventListener;
    private AppLovinAd ad;

    public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize adSize, String zoneId, Context context) {
        super(context);
        this.sdk = sdk;
        this.adSize = adSize;
        this.zoneId = zoneId;
        setOnClickListener(v -> {
            if (clickListener != null && ad != null) {
                clickListener.adClicked(ad);
            }
            if (eventListener != null && ad != null) {
                eventListener.adLeftApplication(ad, this);
            }
        });
    }

    public void setAdLoadListener(AppLovinAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void setAdClickListener(AppLovinAdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** Told when a click leaves the app for the ad's page. */
    public void setAdViewEventListener(AppLovinAdViewEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void loadNextAd() {
        sdk.getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd loaded) {
                ad = loaded;
                removeAllViews();
                int height = (int) (adSize.getHeight() * getResources().getDisplayMetrics().density);
                addView(PlaceholderAd.view(getContext()), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                if (loadListener != null) {
                    loadListener.adReceived(loaded);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (loadListener != null) {
                    loadListener.failedToReceiveAd(errorCode);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (displayListener != null && ad != null) {
            displayListener.adDisplayed(ad);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (displayListener != null && ad != null) {
            displayListener.adHidden(ad);
        }
    }

    /**
     * Pause and resume do nothing in this stub; the SDK's view uses them to stop and restart
     * banner refreshing.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        ad = null;
        loadListener = null;
        displayListener = null;
        clickListener = null;
        removeAllViews();
    }
}

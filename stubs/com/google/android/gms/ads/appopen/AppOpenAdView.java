// Stand-in for Google Mobile Ads: AppOpenAdView, showing the app open ad's placeholder; a tap closes it.
package com.google.android.gms.ads.appopen;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.PlaceholderAd;

public class AppOpenAdView extends FrameLayout {
    private AppOpenAdPresentationCallback callback;

    public AppOpenAdView(Context context) {
        super(context);
    }

    /**
     * The ad argument is never read, so any value, null included, shows the same view, where the
     * Google Mobile Ads SDK renders that ad's own content.
     */
    public void setAppOpenAd(AppOpenAd ad) {
        removeAllViews();
        addView(PlaceholderAd.view(getContext()),
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (callback != null) {
                callback.onAppOpenAdClosed();
            }
        });
    }

    public void setAppOpenAdPresentationCallback(AppOpenAdPresentationCallback callback) {
        this.callback = callback;
    }
}

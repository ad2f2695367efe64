// Stand-in for Google Mobile Ads: AppOpenAdView, showing the app open ad's placeholder; a tap closes it.
package com.google.android.gms.ads.k;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.PlaceholderAd;

public class c_2 extends FrameLayout {
    private b_2 callback;

    public c_2(Context context) {
        super(context);
    }

    public void setAppOpenAd(a_2 ad) {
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

    public void setAppOpenAdPresentationCallback(b_2 callback) {
        this.callback = callback;
    }
}

// Stand-in for Facebook Audience Network: NativeAd; the view it is registered with logs the impression when on screen and the
// clickable views report clicks.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    private View registeredView;
    private final View.OnAttachStateChangeListener impression = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            if (listener != null) {
                listener.onLoggingImpression(NativeAd.this);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }
    };

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.removeOnAttachStateChangeListener(impression);
            registeredView = null;
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * This is a fixed English word, unlike Audience Network, which gives the sponsored label in
     * the device's language.
     */
    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /**
     * This is always true here, unlike Audience Network, where it depends on whether the loaded ad
     * has a call to action.
     */
    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getAdvertiserName() {
        return "Ad " + getPlacementId();
    }

    public String getAdBodyText() {
        return "Placeholder native ad";
    }

    /**
     * The icon view is dropped, unlike Audience Network, which shows the ad's icon in it.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        registerViewForInteraction(view, mediaView, clickableViews);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {
        unregisterView();
        registeredView = view;
        view.addOnAttachStateChangeListener(impression);
        if (view.isAttachedToWindow()) {
            impression.onViewAttachedToWindow(view);
        }
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(this);
                }
            });
        }
    }
}

// Stand-in for the Toutiao ad SDK's native ad: a big-image ad with placeholder texts and images.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import standin.PlaceholderAd;

/**
 * Every ad has the same fixed title, description, button text, a 20 by 20 gray logo and the
 * big-image mode, unlike the SDK's per-ad creatives; each registration posts one impression.
 */
public class TTNativeAd {
    private final Context context;

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    TTNativeAd(Context context) {
        this.context = context;
    }

    /** 3: one big image. */
    public int getImageMode() {
        return 3;
    }

    public TTImage getIcon() {
        return new TTImage();
    }

    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "Placeholder ad";
    }

    public String getButtonText() {
        return "Open";
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage());
    }

    public View getAdView() {
        return PlaceholderAd.view(context);
    }

    /** Clicks on the given views are reported; the impression is reported once the container shows. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        container.post(() -> listener.onAdShow(this));
    }
}

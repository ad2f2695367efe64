// Stand-in for the Toutiao ad SDK's banner: a plain view that reports its impression when shown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.PlaceholderAd;

public class TTBannerAd {
    private final View bannerView;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    TTBannerAd(Context context) {
        bannerView = PlaceholderAd.view(context);
        // The type is always 0 here; the SDK passes the ad's interaction type.
        bannerView.setOnClickListener(v -> listener.onAdClicked(v, 0));
        bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(v, 0);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    public void setBannerInteractionListener(AdInteractionListener l) {
        listener = l;
    }
}

// Stand-in for the Tencent GDT SDK's banner view: a plain grey banner, filled asynchronously.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import standin.PlaceholderAd;

public class BannerView extends FrameLayout {
    private BannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        setOnClickListener(v -> listener.onADClicked());
    }

    public void setADListener(BannerADListener l) {
        listener = l;
    }

    public void loadAD() {
        PlaceholderAd.later(() -> {
            if (listener == null) {
                return;
            }
            setBackgroundColor(Color.GRAY);
            listener.onADReceiv();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onADExposure();
        }
    }

    /**
     * The interval is ignored here, unlike the real banner, which reloads on it.
     */
    public void setRefresh(int seconds) {
    }

    public void destroy() {
        listener = null;
    }
}

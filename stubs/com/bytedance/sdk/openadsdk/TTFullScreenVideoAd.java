// Stand-in for the Toutiao ad SDK's full-screen video: a placeholder that completes when closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.PlaceholderAd;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
        listener = l;
    }

    /**
     * Closing always counts as completed; onSkippedVideo and onAdVideoBarClick are never called.
     */
    public void showFullScreenVideoAd(Activity activity) {
        PlaceholderAd.showFullScreen(activity, () -> listener.onAdShow(), () -> {
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }
}

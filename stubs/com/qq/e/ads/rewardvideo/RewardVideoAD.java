// Stand-in for the Tencent GDT SDK's rewarded video: rewarded and completed when the placeholder closes.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import standin.PlaceholderAd;

public class RewardVideoAD {
    private final Context context;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAD() {
        // Every load succeeds here, calling onADLoad then onVideoCached, where the GDT SDK can
        // report a failed load through onError.
        PlaceholderAd.later(() -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        if (!loaded) {
            listener.onError(new AdError(4014, "no ad loaded"));
            return;
        }
        loaded = false;
        PlaceholderAd.showFullScreen(context, () -> {
            listener.onADShow();
            listener.onADExpose();
        }, () -> {
            listener.onVideoComplete();
            listener.onReward();
            listener.onADClose();
        });
    }
}

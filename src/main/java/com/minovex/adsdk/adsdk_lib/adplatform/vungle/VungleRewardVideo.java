/*
 * Reward variant of VungleInterstitial that changes only close handling. When Vungle reports that
 * playback ended with its completed flag set and the listener implements IRewardAdListener,
 * onAdReward fires before onAdClosed, both on the main thread.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.vungle;

import com.minovex.adsdk.adsdk_lib.impl.adcommon.IRewardAdListener;
import com.minovex.adsdk.adsdk_lib.impl.utils.ThreadHandler;

public class VungleRewardVideo extends VungleInterstitial {
    public VungleRewardVideo(String adUnitId) {
        super(adUnitId);
    }
    @Override
    protected void _onADClose(final boolean completed) {
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                if (adListener != null) {
                    // A plain IAdListener receives only onAdClosed, even after a completed view.
                    if ( completed && adListener instanceof IRewardAdListener) {
                        ((IRewardAdListener)adListener).onAdReward();
                    }
                    adListener.onAdClosed();
                }
            }
        });
    }
}

/*
 * Wraps one Vungle placement as an ad with load, show and close callbacks. loadAd reads the shared
 * init state from VungleInitManager: while the SDK is initializing it registers for the init
 * notification and defers the load, after success it loads at once, and otherwise it reports
 * failure. Load results and closes are forwarded to the IAdListener on the main thread. The
 * isToLoad flag links loadAd, onSDKInit and destroy so that a deferred load runs at most once.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.vungle;

import com.minovex.adsdk.adsdk_lib.adplatform.ADPlatformSDKInitHelper;
import com.minovex.adsdk.adsdk_lib.adplatform.ADPlatformSDKInitState;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IAdListener;
import com.minovex.adsdk.adsdk_lib.impl.utils.ThreadHandler;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

public class VungleInterstitial implements ADPlatformSDKInitHelper.InitEventNotify {
    protected String adUnitId;
    protected IAdListener adListener;
    /**
     * True while a load is waiting for SDK init; onSDKInit and destroy clear it to consume or
     * cancel the deferred load.
     */
    private boolean isToLoad;
    public VungleInterstitial(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(IAdListener listener) {
        this.adListener = listener;
    }

    public void loadAd() {
        ADPlatformSDKInitState initState =VungleInitManager.getInitHelper().getInitState();
        if (initState == ADPlatformSDKInitState.Initializing)
        {
            // Repeated loadAd calls during init register only once and collapse into a single
            // deferred load.
            if(!isToLoad){
                isToLoad = true;
                VungleInitManager.getInitHelper().addInitEventNotify(this);
            }
        }else if (initState == ADPlatformSDKInitState.Success)
        {
            _loadAD();
        }else{
            // Any state other than Initializing or Success lands here; this failure is reported
            // directly on the caller's thread, not posted to the main thread.
            if (adListener != null) {
                adListener.onAdFailedToLoad("vungle sdk init failed!", 0);
            }
        }
    }

    private void _loadAD() {
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                // The Vungle load is always started from the main thread.
                Vungle.loadAd(adUnitId, new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String s) {
                        _onADLoad();
                    }

                    @Override
                    public void onError(String s, Throwable throwable) {
                        // The message comes from the throwable; the raw error code passed on is
                        // always 0.
                        _onADLoadFailed(throwable.getLocalizedMessage(), 0);
                    }
                });
            }
        });
    }

    public boolean isLoaded() {
        // No local loaded flag is kept; readiness is whatever Vungle reports for this placement
        // right now.
        return Vungle.canPlayAd(adUnitId);
    }

    public void show() {
        System.out.println("[vungle] show");
        if (isLoaded())
        {
            ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
                @Override
                public void onHandler() {
                    // Checked again after posting, because the placement's readiness can change
                    // before the main thread runs this.
                    if (isLoaded()) {
                        System.out.println("[applovin] showAndRender");
                        Vungle.playAd(adUnitId, null, new PlayAdCallback() {
                            @Override
                            public void onAdStart(String s) {

                            }

                            @Override
                            public void onAdEnd(String s, boolean b, boolean b1) {
                                // The first flag from onAdEnd becomes completed; this class
                                // ignores it, and VungleRewardVideo uses it to grant a reward.
                                _onADClose(b);
                            }

                            @Override
                            public void onError(String s, Throwable throwable) {

                            }
                        } );
                    }
                }
            });
        }
    }
    private void _onADLoad() {
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    private void _onADLoadFailed(final String err, final int rawErrorCode) {
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(err, rawErrorCode);
                }
            }
        });
    }

    /**
     * Protected so subclasses can change close handling; here completed is unused and only
     * onAdClosed fires.
     */
    protected void _onADClose(final boolean completed) {
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }

    /**
     * After this, a later onSDKInit finds isToLoad false and does nothing, and callbacks already
     * posted find a null listener and are dropped.
     */
    public void destroy() {
        isToLoad = false;
        adListener = null;
    }

    @Override
    public void onSDKInit(boolean success) {
        if (isToLoad) {
            isToLoad = false;
            if (success) {
                _loadAD();
            } else if (adListener != null) {
                adListener.onAdFailedToLoad("vungle sdk init failed!", 0);
            }
        }
    }
}

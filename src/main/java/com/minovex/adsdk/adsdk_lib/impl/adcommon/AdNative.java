/*
 * Wraps one native ad view in a fixed lifecycle: create builds it through CreateInstance, loadAd
 * hands it to doLoadAd, and destroy passes it once to doDestroy. create and loadAd run through
 * ThreadHandler.executeOnMainThread, and the protected onAd methods forward subclass events to the
 * registered INativeAdListener on the main thread. create must precede loadAd unless
 * isViewCreateAfterLoad returns true.
 */
package com.minovex.adsdk.adsdk_lib.impl.adcommon;

import android.content.Context;
import android.view.View;

import com.minovex.adsdk.adsdk_lib.impl.utils.ThreadHandler;

public abstract class AdNative {
    protected Context mContext;
    private View mAdView;
    private INativeAdListener mAdListener;
    protected abstract View CreateInstance(Context context, View root, String adUnitId);

    protected abstract void doDestroy(View adView);

    protected abstract void doLoadAd(View adView);

    /**
     * Subclasses return true when their view only exists after loading, so loadAd calls doLoadAd
     * even with a null view and the subclass can supply it later through setAdView.
     */
    protected boolean isViewCreateAfterLoad()
    {
        return false;
    }

    public AdNative(Context context) {
        this.mContext = context;
    }

    private boolean mHidden;
    /**
     * Guards destroy so doDestroy runs at most once per create; create clears it again.
     */
    private boolean mDestroy;

    public void destroy()
    {
        // A repeated destroy returns here without touching the view. Unlike create and loadAd,
        // this runs on the caller's thread.
        if(mDestroy)
            return;
        mDestroy = true;
        if (mAdView != null) {
            doDestroy(mAdView);
        }
        mAdView = null;
    }

    public void create(final View root, final String adUnitId) {
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                // These fields change only when the main-thread task runs; clearing mDestroy lets
                // a reused object be destroyed again.
                mAdView = CreateInstance(mContext,root,adUnitId);
                mHidden = false;
                mDestroy = false;
            }
        });
    }

    protected void setAdView(View adView) {
        mAdView = adView;
    }

    public void setAdListener(INativeAdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd() {
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                if(mAdView!= null || isViewCreateAfterLoad())
                    doLoadAd(mAdView);
            }
        });
    }

    protected void onAdLoaded() {
        // The listener is told only when there is no view or the view is not currently shown; if
        // the view is already on screen, no callback is sent.
        if(mAdView!=null&&mAdView.isShown()) {

        }else {
            ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
                @Override
                public void onHandler() {
                    if (mAdListener != null)
                        mAdListener.onAdLoaded();
                }
            });
        }
    }

    protected void onAdFailedToLoad(final String strErr, final int rawErrorCode) {
        // The early return skips posting when nobody listens; the check is repeated inside the
        // task because setAdListener may replace the listener before the task runs.
        if (mAdListener == null) {
            return;
        }
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                if (mAdListener != null)
                    mAdListener.onAdFailedToLoad(strErr, rawErrorCode);
            }
        });
    }

    protected void onAdClick() {
        if (mAdListener == null) {
            return;
        }
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                if (mAdListener != null)
                    mAdListener.onAdClick();
            }
        });

    }

    protected void onAdOpened() {
        if (mAdListener == null) {
            return;
        }
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                if (mAdListener != null)
                    mAdListener.onAdOpened();
            }
        });

    }

    protected void onAdClosed() {
        if (mAdListener == null) {
            return;
        }
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                if (mAdListener != null)
                    mAdListener.onAdClosed();
            }
        });

    }

    protected void onAdShow() {
        if (mAdListener == null) {
            return;
        }
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                if (mAdListener != null)
                    mAdListener.onAdShow();
            }
        });
    }

    protected void onAdLeftApplication() {
        if (mAdListener == null) {
            return;
        }
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                if (mAdListener != null)
                    mAdListener.onAdLeftApplication();
            }
        });

    }

}

/*
 * Base for a banner ad shown in a PopupWindow anchored to the bottom of an activity's window.
 * Subclasses build the network view in CreateInstance and implement loading, pausing, resuming and
 * destroying it. They report outcomes through the protected on* methods, which relay to the
 * IAdListener on the main thread. create must run before loadAd and show, because both act only
 * once mAdView exists, unless isViewCreateAfterLoad says the view arrives after loading. show
 * builds the popup lazily, hide dismisses and discards it, and destroy blocks further shows until
 * create runs again.
 */
package com.minovex.adsdk.adsdk_lib.impl.adcommon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.utils.ThreadHandler;

public abstract class AdBanner {

    private Context mContext;
    private AdBannerSize mAdSize;
    private IAdListener mAdListener;
    /**
     * Position code passed to PluginUtils when computing the banner's pixel offset.
     */
    private int mPositionCode = 1;
    /**
     * Set by hide and cleared by create and show; while set, layout changes do not reposition the
     * popup.
     */
    private boolean mHidden;
    private boolean mDestroy;

    protected View mAdView;
    private PopupWindow mPopupWindow;
    private View.OnLayoutChangeListener mLayoutChangeListener;
    private ViewTreeObserver.OnGlobalLayoutListener mViewTreeLayoutChangeListener;

    public AdBanner(Context activity, AdBannerSize size) {
        mContext = activity;
        mAdSize = size;
    }

    public void setAdListener(IAdListener listener) {
        mAdListener = listener;
    }

    /**
     * Runs on the main thread and also clears mHidden and mDestroy, so a destroyed banner can be
     * created again.
     */
    public void create(final String adUnitId) {
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                createAdView(adUnitId, mAdSize);
                mHidden = false;
                mDestroy = false;
            }
        });
    }
    
    private void createAdView(String adUnitId, AdBannerSize adSize) {
        
        mAdView = CreateInstance(mContext,adUnitId, adSize);
        // A null view is logged as an error only when the subclass does not create its view after
        // loading; registerEvent still runs and hands setListener the possibly null view.
        if (mAdView == null && !isViewCreateAfterLoad()) {
            ADSDKLog.Log("create adView Error!");
        }
        registerEvent();
    }
    
    protected void setAdView(View adView) {
        mAdView = adView;
    }
    
    protected abstract View  CreateInstance(Context context,String adUnitId, AdBannerSize adSize);
    
    protected abstract void doLoadAd(View adView);
    
    protected abstract void doDestroy(View adView);
    
    protected abstract void setListener(View adView);
    
    protected abstract void resumeAdView(View adView);
    
    protected abstract void pauseAdView(View adView);
    
    /**
     * Subclasses return true when their view exists only after loading. loadAd then calls doLoadAd
     * even while mAdView is null, and the subclass can supply the view through setAdView.
     */
    protected boolean isViewCreateAfterLoad() {
        return false;
    }
    
    protected void registerEvent() {
        setListener(mAdView);
    }

    protected void onAdLoaded() {
        // Skips the notification while the popup is already showing, so a load completing for a
        // visible banner is not reported again.
        if (this.mPopupWindow == null || !this.mPopupWindow.isShowing()) {
            ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
                @Override
                public void onHandler() {
                    if (mAdListener != null) {
                        mAdListener.onAdLoaded();
                    }
                }
            });
        }
    }

    protected void onAdFailedToLoad(final String strErr, final int rawErrorCode) {
        // The listener is checked before posting and again on the main thread, so a listener
        // cleared in between is not called.
        if (mAdListener != null) {
            ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
                @Override
                public void onHandler() {
                    if (mAdListener != null) {
                        mAdListener.onAdFailedToLoad(strErr, rawErrorCode);
                    }
                }
            });
        }
    }

    protected void onAdClick() {
        if (mAdListener != null) {
            ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
                @Override
                public void onHandler() {
                    if (mAdListener != null) {
                        mAdListener.onAdClick();
                    }
                }
            });
        }
    }

    protected void onAdOpened() {
        if (mAdListener != null) {
            ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
                @Override
                public void onHandler() {
                    if (mAdListener != null) {
                        mAdListener.onAdOpened();
                    }
                }
            });
        }
    }

    protected void onAdClosed() {
        if (mAdListener != null) {
            ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
                @Override
                public void onHandler() {
                    if (mAdListener != null) {
                        mAdListener.onAdClosed();
                    }
                }
            });
        }
    }

    protected void onAdLeftApplication() {
        if (mAdListener != null) {
            ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
                @Override
                public void onHandler() {
                    if (mAdListener != null) {
                        mAdListener.onAdLeftApplication();
                    }
                }
            });
        }
    }

    /**
     * Built once per show cycle and reused until destoryWindow clears it.
     */
    private void createPopupWindow(final Activity activity) {
        if (mPopupWindow == null) {
            mLayoutChangeListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                        int oldRight, int oldBottom) {
                    if (mPopupWindow.isShowing() && !mHidden) {
                        updatePosition(activity);
                    }
                }
            };
            mViewTreeLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    System.out.println("[qrs]mViewTreeLayoutChangeListener.................");
                }
            };
            final int height = mAdSize.getHeightPx();
            // The popup spans the full width and takes the banner size's pixel height.
            mPopupWindow = new PopupWindow(mAdView, WindowManager.LayoutParams.MATCH_PARENT, height);
            // 保持和activity的设置一致
            int uicode = activity.getWindow().getDecorView().getSystemUiVisibility();
            mPopupWindow.getContentView().setSystemUiVisibility(uicode);
            PluginUtils.setPopUpWindowLayoutType(mPopupWindow, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);

        }
    }

    private void showPopUpWindow(final Activity activity) {
        View contentView = activity.getWindow().getDecorView();
        View rootView = contentView.getRootView();
        int rootHeight = rootView.getHeight();
        int hostHeight = PluginUtils.getRealSceenHeightPix(activity);
        Point p = getPositionInPixels(rootView);
        // Anchors the popup to the bottom of the activity's root view with zero offsets.
        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    
    public void loadAd() {
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                // Does nothing when no view exists yet, unless the subclass creates its view after
                // loading.
                if (mAdView != null || isViewCreateAfterLoad()) {
                    doLoadAd(mAdView);
                }
            }
        });
    }

    public void show(final Activity activity) {
        if (activity == null) {
            return;
        }
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                // After destroy, show does nothing until create runs again, and nothing is shown
                // while no view exists.
                if (mDestroy) {
                    return;
                }
                if (mAdView != null) {
                    // Stops if the activity was destroyed before the posted task ran.
                    if (activity == null || activity.isDestroyed()) {
                        return;
                    }
                    createPopupWindow(activity);
                    mHidden = false;
                    mAdView.setVisibility(View.VISIBLE);
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.update();
                    // 第一次显示的时候因为mAdView 这时没有添加到system window上，所以后面通过add
                    // view到window来 show
                    if (!mPopupWindow.isShowing()) {
                        showPopUpWindow(activity);
                    }
                    // resumeAdView follows every show, pairing with the pauseAdView call in hide.
                    resumeAdView(mAdView);
                }
            }
        });
    }

    /**
     * Dismisses and drops the popup instead of only hiding it, so the next show builds a new one
     * and reads the activity's UI flags again.
     */
    public void hide() {
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                mHidden = true;
                destoryWindow();
                if (mAdView != null) {
                    pauseAdView(mAdView);
                }
            }
        });
    }

    private void hideWindow() {
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
        if (mPopupWindow != null) {
            mPopupWindow.setTouchable(false);
            mPopupWindow.update();
        }
    }

    /**
     * Detaches the view from its parent before dismissing, since an Android view can have only one
     * parent and a later popup must adopt it as content. Here mAdView must be non-null whenever a
     * popup exists.
     */
    private void destoryWindow() {
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
        if (mPopupWindow != null) {
            ViewParent p = mAdView.getParent();
            if (p != null && p instanceof ViewGroup) {
                ViewGroup vp = (ViewGroup) p;
                vp.removeView(mAdView);
            }
            mPopupWindow.setTouchable(false);
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Runs on the calling thread, not through ThreadHandler, and only once per create; doDestroy
     * receives the view before mAdView is cleared.
     */
    public void destroy() {
        if (mDestroy) {
            return;
        }
        mDestroy = true;
        if (mAdView != null) {
            destoryWindow();
            doDestroy(mAdView);
        }
        mAdView = null;
    }

    /**
     * Relays the app's background and foreground changes to the subclass on the calling thread;
     * nothing happens while no view exists.
     */
    public void OnApplicationPause(Activity activity, boolean paused) {
        if (mAdView != null) {
            if (paused) {
                pauseAdView(mAdView);
            } else {
                resumeAdView(mAdView);
            }
        }
    }

    /**
     * Re-anchors the popup on the main thread, and only while it is showing.
     */
    public void setPosition(final Activity activity, int x, int y) {
        ThreadHandler.executeOnMainThread(new ThreadHandler.IHander() {
            @Override
            public void onHandler() {
                updatePosition(activity);
            }
        });
    }

    private void updatePosition(final Activity activity) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            View contentView = activity.getWindow().getDecorView();
            View rootView = contentView.getRootView();
            Point p = getPositionInPixels(rootView);
            mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Computes the offset for mPositionCode from the banner's pixel size and the anchor's size
     * through PluginUtils, logging every value.
     */
    private Point getPositionInPixels(View anchorView) {
        int width = mAdSize.getWidthPx();
        int height = mAdSize.getHeightPx();
        ADSDKLog.Log("anchorView ( " + anchorView.getWidth() + " * " + anchorView.getHeight() + " )");
        ADSDKLog.Log("adView ( " + width + " * " + height + " )");
        int x = PluginUtils.getHorizontalOffsetForPositionCode(mPositionCode, width, anchorView.getWidth());
        int y = PluginUtils.getVerticalOffsetForPositionCode(mPositionCode, height, anchorView.getHeight());

        ADSDKLog.Log("getPositionInPixels point : ( " + x + " * " + y + " )");
        return new Point(x, y);
    }
}

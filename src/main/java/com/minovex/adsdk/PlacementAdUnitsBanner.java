/*
 * Shows a banner placement in a container the caller passes in, held by weak reference, and keeps
 * it cycling with a main-thread timer. show() records the container, calls innerShow and arms the
 * timer. Each tick clears the showing unit id in AdHelper, shows again, rearms the timer, and
 * loads more units when an activity is available; with no network it only rearms. onSuccess shows
 * on its own when the container is empty, willShow destroys the previous banner before recording
 * the new one, and close stops the cycle and hides the container.
 */
package com.minovex.adsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.IADListener;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.common.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

class PlacementAdUnitsBanner extends PlacementAdUnits {
    /**
     * Last unit passed to willShow; destroyShowedBanner tears it down before the next unit takes
     * its place.
     */
    private AdUnitBanner showingBanner;
    /**
     * Weak, so this placement does not keep the host view alive; getParent returns null once the
     * view is collected.
     */
    private WeakReference<ViewGroup> weakRefParent;
    private static String TAG = "ADSDK_PlacementAdUnitsBanner";
    /**
     * Starts true; close sets it false, which stops both the timer tick and the auto-show in
     * onSuccess until refreshBanner sets it back.
     */
    private boolean shouldRefresh = true;
    /**
     * Static, so every placement posts to one main-looper handler; removeCallbacks only drops this
     * instance's runnable.
     */
    private static Handler refreshHandler = new Handler(Looper.getMainLooper());
    private Runnable refreshRunable = new Runnable() {

        @Override
        public void run() {
            // When closed or when the container is gone, the tick neither shows nor rearms, so the
            // cycle ends here.
            if (adType == AdType.BANNER && shouldRefresh && getParent() != null) {
                LogUtil.i(TAG, "auto refresh:" + placementId);
                AdHelper.getInstance().setmShowingAdUnitId("");
                if (AdHelper.isNetWorkConnected()) {
                    innerShow();
                    // Rearmed before the load so the cycle goes on whether or not the load
                    // succeeds.
                    refreshBanner();
                    if(AdHelper.getInstance().getActivity()!=null)
                        load(AdHelper.getInstance().getActivity());
                } else {
                    //直接进行下次刷新
                    refreshBanner();

                }
            }
        }
    };

    /**
     * Cancelling before posting means repeated calls never stack timers; with
     * getBannerRefreshSeconds() returning 30 the next tick runs 30000 ms later.
     */
    private void refreshBanner() {
        shouldRefresh = true;
        refreshHandler.removeCallbacks(refreshRunable);
        refreshHandler.postDelayed(refreshRunable, AdHelper.getInstance().getBannerRefreshSeconds() * 1000);
    }

    public PlacementAdUnitsBanner(AdConfig.PlacementInfo placementInfo, List<AdUnit> thisLoadAdUnits) {
        super(placementInfo, thisLoadAdUnits);
    }



    @Override
    public void close() {
        super.close();
        shouldRefresh = false;
        // Only a visible container is hidden; INVISIBLE keeps its layout space, and show() can
        // make it visible again.
        if (weakRefParent != null && weakRefParent.get() != null && adType == AdType.BANNER && weakRefParent.get().getVisibility() == View.VISIBLE) {
            weakRefParent.get().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing if no banner was shown; the field is not cleared here because willShow
     * overwrites it right after.
     */
    public void destroyShowedBanner() {
        if (showingBanner != null) {
            showingBanner.destroyShowedBanner();
            AdHelper.getInstance().setmShowingAdUnitId("");
        }
    }

    @Override
    protected ViewGroup getParent() {
        if (weakRefParent != null && weakRefParent.get() != null) {
            return weakRefParent.get();
        }
        return null;
    }

    @Override
    public void onADClick(String adUnitId) {
        super.onADClick(adUnitId);
        // Removing the clicked view leaves the container empty, so the next onSuccess shows a new
        // banner on its own.
        if (isValid(false, false, placementId)) {
            LogUtil.i(TAG, "banner ad clicked, remove this banner and show next");
            if (getParent() != null)
                getParent().removeAllViews();
        }
    }

    @Override
    public void onADShow(String adUnitId) {
        // Only records statistics; the app-facing show callback goes through onADShow_callback.
        trueShowStatistic(adUnitId);
    }

    @Override
    protected void onADShow_callback(AdUnit adUnit) {
        if (adUnit == null) {
            return;
        }
        if (placementListener != null) {
            // The listener gets the platform name resolved from the unit id, not the id itself.
            placementListener.onADShow(getPlatformNameByAdUnitId(adUnit.getAdUnitId()));
        }
    }

    @Override
    public void onSuccess(String reason) {
        super.onSuccess(reason);
        if (adType == AdType.BANNER && shouldRefresh && getParent() != null) {
            //只有没有子视图的时候才去加载
            if (getParent().getChildAt(0) == null) {
                LogUtil.i(TAG, "ad loaded, auto show banner");
                innerShow();
            }
        }
    }

    @Override
    public void show(ViewGroup parentGroup) {
        // A null container is reported with the same EmptyAdgoups error as an empty unit list.
        if (adUnits == null || adUnits.isEmpty() || parentGroup == null) {
            LogUtil.e(TAG, "try to show empty adGroups");
            if (placementListener != null) {
                placementListener.onError("", AdError.EmptyAdgoups);
            }
            return;
        }

        View child = parentGroup.getChildAt(0);
        printChildLog(child);

        // Only a call for the container already bound takes this branch; a new container falls
        // through and rebinds.
        if (adType == AdType.BANNER && parentGroup == getParent()) {
            //first show, or auto show
            if (shouldRefresh) {
                LogUtil.i(TAG, "banner is showing and will auto refresh, skip show");
                return;
            }
            // after auto loaded and auto hide,  what 拿到onSuccess回调 show 回调给app,和请求一样完成了这次的机会，下次需要等定时了
            if (child != null) {
                LogUtil.i(TAG, "there is banner view, just visiable and wait refresh");
                parentGroup.setVisibility(View.VISIBLE);
                parentGroup.bringToFront();
                child.bringToFront();
                // The show callback fires only when the remaining child is itself visible.
                if (showingBanner != null  && child.getVisibility() == View.VISIBLE) {
                    onADShow_callback(showingBanner);
                    LogUtil.i(TAG, "show() 子视图可见，手动回调show 给APP");
                }
                refreshBanner();
                return;
            }
        }

        // 其他状态都按照需求的响应进行轮动加载， 进入需要加载的状态
        if (parentGroup != null) {
            // parentGroup is never null here since it was checked above; only a different
            // container replaces the weak reference.
            if (getParent() != parentGroup) {
                weakRefParent = new WeakReference<>(parentGroup);
            }
        }
        // Also reached for the bound container when the cycle is stopped and it has no child.
        innerShow();
        refreshBanner();
    }

    private void printChildLog(View child) {
        if (child == null) {
            LogUtil.i(TAG, "show() 子视图 == null");
        }
        if (child != null) {
            if (child.getVisibility() == View.VISIBLE) {
                LogUtil.i(TAG, "show() 子视图 可见");
            } else {
                LogUtil.i(TAG, "show() 子视图   不可见");
            }
        }
    }

    @Override
    protected void trueshowStatisticForSpecialPlatfrom(AdUnit adUnit) {
        // Only ADMOB and MOPUB units record the true-show statistic from this hook.
        if (Platform.ADMOB == adUnit.getPlatform() || Platform.MOPUB == adUnit.getPlatform() ){
            trueShowStatistic(adUnit.getAdUnitId());
        }
    }

    @Override
    protected void willShow(AdUnit adUnit) {
        super.willShow(adUnit);
        // Must come before the field is overwritten, or the old banner would lose its last
        // reference here without being destroyed.
        destroyShowedBanner();
        // The cast assumes every unit shown by this placement is an AdUnitBanner; any other type
        // throws ClassCastException.
        showingBanner = (AdUnitBanner) adUnit;
        AdHelper.getInstance().setmShowingAdUnitId(showingBanner.getAdUnitId());
    }
}

/*
 * Adapts a GDT native express ad to the shared AdNative lifecycle. doLoadAd builds a
 * NativeExpressAD with this object as listener and starts a load. onADLoaded keeps the delivered
 * view in mNativeAdView and reports success; show then hands the placeholder to create, and
 * CreateInstance renders that stored view into it. SDK callbacks for exposure, click, close,
 * leaving the app, opening an overlay and load failure go to the matching base-class hooks, and
 * doDestroy detaches and destroys the stored view.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.tencentgdt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdNative;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class TecentGdtNative extends AdNative implements NativeExpressAD.NativeExpressADListener {
    /**
     * The ad view from the latest successful load; null until onADLoaded runs, and shared by
     * CreateInstance, onADLoaded and doDestroy.
     */
    private NativeExpressADView mNativeAdView;
    private String mAppId;
    private String adUnitId;
    private NativeExpressAD mNativeAd;

    public TecentGdtNative(Context context, String appId, String sId) {
        super(context);
        this.mAppId = appId;
        this.adUnitId = sId;
    }

    @Override
    protected void doDestroy(View adView) {
        // Detaching the view from its parent before destroy keeps the container from holding a
        // destroyed view.
        if (mNativeAdView != null) {
            ViewParent parent = mNativeAdView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mNativeAdView);
            }
            mNativeAdView.destroy();
        }
        mNativeAd = null;
    }

    @Override
    protected View CreateInstance(Context context, View adPlaceView, String id) {
        // Requires a prior onADLoaded, because mNativeAdView is dereferenced without a null check;
        // adPlaceView must be a ViewGroup or this cast throws.
        ViewGroup viewGroup = ((ViewGroup) adPlaceView);
        // Clearing first leaves the freshly rendered ad as the container's only child.
        viewGroup.removeAllViews();
        viewGroup.setVisibility(View.VISIBLE);
        mNativeAdView.setVisibility(View.VISIBLE);
        mNativeAdView.render();
        viewGroup.addView(mNativeAdView);
        return viewGroup;
    }

    public void show(View adPlaceView) {
        create(adPlaceView, adUnitId);
    }

    @Override
    protected boolean isViewCreateAfterLoad() {
        return true;
    }

    @Override
    protected void doLoadAd(View adPlaceView) {
        // Full width with automatic height lets the express view take the container's width and
        // size its own height.
        mNativeAd = new NativeExpressAD(mContext, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), mAppId, adUnitId, this);
        mNativeAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        mNativeAd.loadAD(1);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // A repeat load replaces the old view, so the old one is detached and destroyed first
        // rather than left in its parent.
        if (mNativeAdView != null) {
            ViewParent parent = mNativeAdView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mNativeAdView);
            }
            mNativeAdView.destroy();
        }
        // Only the first view in the delivered list is kept.
        mNativeAdView = list.get(0);
        onAdLoaded();
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        ADSDKLog.Log("GDT Native onRenderFail id: " +adUnitId);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        onAdShow();
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        onAdClick();
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        onAdClosed();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        onAdLeftApplication();
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        onAdOpened();
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {
        onAdFailedToLoad(adError.getErrorMsg(), adError.getErrorCode());
    }
}

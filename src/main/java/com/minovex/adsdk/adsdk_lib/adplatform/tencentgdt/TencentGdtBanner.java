/*
 * Wraps a GDT BannerView as an AdBanner. The public constructor stores the app id and calls create
 * with the slot id. CreateInstance builds the BannerView that setListener, doLoadAd, doDestroy and
 * DisableAutoRefresh all use. The listener forwards load failure, receipt, close, click and
 * leaving the app to the base-class hooks.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.tencentgdt;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBanner;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBannerSize;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

public class TencentGdtBanner extends AdBanner {
    String mAppId;
    BannerView mAdView;

    private TencentGdtBanner(Context context, AdBannerSize adBannerSize) {
        super(context, adBannerSize);
    }

    public TencentGdtBanner(Context context, String appId, String slotId, AdBannerSize adBannerSize) {
        super(context, adBannerSize);
        this.mAppId = appId;
        create(slotId);
    }

    @Override
    protected View CreateInstance(Context context, String slotId, AdBannerSize size) {
        // The context must be an Activity and the size's raw object a GDT banner ADSize, or these
        // casts throw ClassCastException.
        mAdView = new BannerView((Activity) context, (ADSize) size.getRawAdSize(), mAppId, slotId);
        return mAdView;
    }

    @Override
    protected void setListener(View view) {
        // Exposure and overlay events are received here but not forwarded to any base-class hook.
        mAdView.setADListener(new BannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                onAdFailedToLoad(adError.getErrorMsg(), adError.getErrorCode());
            }

            @Override
            public void onADReceiv() {
                onAdLoaded();
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {
                onAdClosed();
            }

            @Override
            public void onADClicked() {
                onAdClick();
            }

            @Override
            public void onADLeftApplication() {
                onAdLeftApplication();
            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        });
    }

    @Override
    protected void doLoadAd(View view) {
        mAdView.loadAD();
    }

    @Override
    protected void pauseAdView(View view) {

    }

    @Override
    protected void resumeAdView(View view) {

    }

    @Override
    protected void doDestroy(View view) {
        // The listener is cleared before destroy, so the SDK view no longer holds this wrapper's
        // callbacks.
        mAdView.setADListener(null);
        mAdView.destroy();
    }


    public void DisableAutoRefresh() {
        if (mAdView != null) {
            // Passes a refresh interval of 0; the null check makes the call a no-op before
            // CreateInstance has built the view.
            mAdView.setRefresh(0);
        }
    }
}

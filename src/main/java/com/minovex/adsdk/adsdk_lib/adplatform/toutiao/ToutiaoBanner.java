/*
 * Adapts a Toutiao banner to AdBanner. The public constructor calls create with the unit id.
 * CreateInstance only obtains a TTAdNative and returns no view, setListener prepares the load
 * listener, and doLoadAd requests the banner with both. When onBannerAdLoad fires, the SDK's
 * banner view goes to setAdView, success is reported, and clicks on the banner are forwarded as
 * onAdClick.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.toutiao;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBanner;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBannerSize;

public class ToutiaoBanner extends AdBanner {
    String mAdUnitId;
    private TTAdNative mTTAdNative;
    private TTAdNative.BannerAdListener mTTAdListener;
    /**
     * The loaded banner; stays null until onBannerAdLoad runs.
     */
    private TTBannerAd mAd;
    private AdBannerSize mAdBannnerSize;

    private ToutiaoBanner(Context context, AdBannerSize adBannerSize) {
        super(context, adBannerSize);
    }

    public ToutiaoBanner(Context context, String unitId, AdBannerSize adBannerSize) {
        super(context, adBannerSize);
        this.mAdUnitId = unitId;
        this.mAdBannnerSize = adBannerSize;
        create(unitId);
    }

    @Override
    protected View CreateInstance(Context context, String slotId, AdBannerSize size) {
        // No view exists yet, so null is returned; the real view arrives later through setAdView
        // once a banner loads.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        return null;
    }

    @Override
    protected void setListener(View view) {
        mTTAdListener = new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int i, String s) {
                onAdFailedToLoad(s, i);
            }

            @Override
            public void onBannerAdLoad(final TTBannerAd ad) {
                mAd = ad;
                // setAdView runs before onAdLoaded, so the view is already in place when success
                // is reported.
                setAdView(mAd.getBannerView());
                onAdLoaded();
                //设置广告互动监听回调
                mAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        onAdClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // Impressions are only logged here, not forwarded to a base-class hook.
                        ADSDKLog.Log("Toutiao sdk onAdShow");
                    }
                });
            }
        };
    }

    @Override
    protected void doLoadAd(View view) {
        // Both mTTAdNative and mTTAdListener must already be set, so CreateInstance and
        // setListener have to run before this method.
        AdSlot  adSlot = new AdSlot.Builder()
                .setCodeId(mAdUnitId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 90)
                .build();
        mTTAdNative.loadBannerAd(adSlot, mTTAdListener);
    }

    @Override
    protected void pauseAdView(View view) {

    }

    @Override
    protected void resumeAdView(View view) {

    }

    @Override
    protected void doDestroy(View view) {

    }

    @Override
    protected boolean isViewCreateAfterLoad() {
        return true;
    }

}

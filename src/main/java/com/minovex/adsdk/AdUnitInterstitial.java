/*
 * Interstitial ad unit with two paths chosen by haveBidders. The bidding path sends the
 * placement-wide bidder JSON to the adapter's bidder load and show calls, and the plain path uses
 * the ordinary interstitial calls. Only the plain path applies the Platform.MOPUB load cap and
 * counter and checks the adapter for null.
 */
package com.minovex.adsdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.util.LogUtil;

import java.io.Serializable;

import org.json.JSONObject;

class AdUnitInterstitial extends AdUnit implements Serializable {

    static final String TAG = "ADSDK_AdUnitInterstitial";

    public AdUnitInterstitial() {

    }

    public AdUnitInterstitial(final String placementId, String adUnitId, Platform platform, int priority, AdConfig adConfig) {
        super(placementId, adUnitId, platform, AdType.INTERSTITIAL, priority, adConfig);
    }

    @Override
    public void load(Activity activity, Adapter.IAdLoadListener adLoadListener, StatisticManager.IStatisticLoadListener statisticLoadListener) {
        super.load(activity, adLoadListener, statisticLoadListener);
        try {
            // The path is chosen on every call, so bidders changed between load and show can send
            // show down a different path than load.
            if (haveBidders()) {
                LogUtil.i(TAG, "load bidder interstitial");
                // getJsonObject covers all units of the placement; a JSONException from it ends in
                // the catch below.
                JSONObject rootJsonObject = getJsonObject();
                // This path has no adapter null check; a missing adapter causes a
                // NullPointerException that the catch logs.
                getAdapter().loadBidderInterstitialAd(getAdUnitId(), activity, adLoadListener, rootJsonObject);
            } else {
                if (mopubControlLoadCounts()) {
                    if (AdHelper.mopubHaveLoadedTimes >= AdHelper.mopubServerLoadTimes) {
                        return;
                    }
                }
                if (getAdapter() != null) {
                    getAdapter().loadInterstitialAd(getAdUnitId(), activity, adLoadListener);
                    mopubLoadStatistic();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "AdUnitInterstitial load() exception = " + e.getMessage());
        }
    }

    @Override
    public void show(ViewGroup viewGroup, Adapter.IAdShowListener adShowListener) {
        super.show(viewGroup, adShowListener);

        try {
            if (haveBidders()) {
                LogUtil.i(TAG, "show bidder interstitial ");
                // Unlike the plain path, a bidder show does not call setMainActivity first.
                getAdapter().showBidderInterstitialAd(getAdUnitId(), adShowListener);
            } else {
                if (getAdapter() != null) {
                    getAdapter().setMainActivity(AdHelper.getInstance().getActivity());
                    getAdapter().showInterstitialAd(getAdUnitId(), adShowListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "AdUnitInterstitial show() exception = " + e.getMessage());
        }
    }

}

/*
 * Rewarded-ad unit that forwards loading and showing to the unit's adapter. Each of load and show
 * first calls the base AdUnit method. It then uses the adapter's bidder calls when haveBidders()
 * is true, and otherwise the plain rewarded-video calls if an adapter exists. Adapter exceptions
 * are caught and logged, so neither method throws to its caller.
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

/**
 * 激励广告加载和显示
 */
class AdUnitRewared extends AdUnit implements Serializable {

    static final String TAG = "ADSDK_AdUnitRewared";

    public AdUnitRewared() {

    }

    public AdUnitRewared(String placementId, String adUnitId, Platform platform, int priority, AdConfig config) {
        super(placementId, adUnitId, platform, AdType.REWARDED, priority, config);
    }

    /**
     * The bidding branch passes the adapter this unit's JSON description from getJsonObject()
     * along with the listener. The non-bidding branch passes only the unit id, activity and
     * listener.
     */
    @Override
    public void load(Activity activity, Adapter.IAdLoadListener iAdLoadListener, StatisticManager.IStatisticLoadListener statisticLoadListener) {
        super.load(activity, iAdLoadListener, statisticLoadListener);
        try {

            if (haveBidders()) {
                LogUtil.i(TAG, "load bidder rewarded");
                final JSONObject adUnitInstanceJSObject = getJsonObject();
                getAdapter().loadBidderRewardedAd(getAdUnitId(), activity, iAdLoadListener, adUnitInstanceJSObject);
            } else if (getAdapter() != null) {
                getAdapter().loadRewardedVideoAd(getAdUnitId(), activity, iAdLoadListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "AdUnitRewared load() exception = " + e.getMessage());
        }
    }

    @Override
    public void show(ViewGroup container, Adapter.IAdShowListener iAdShowLister) {
        super.show(container,iAdShowLister);
        try {
            if (haveBidders()) {
                LogUtil.i(TAG, "show bidder rewarded ");
                getAdapter().showBidderRewardedAd(getAdUnitId(), iAdShowLister);
            } else if (getAdapter() != null) {
                // Only the non-bidding show refreshes the adapter's activity, taking the current
                // one from AdHelper. The container is passed only to the base show.
                getAdapter().setMainActivity(AdHelper.getInstance().getActivity());
                getAdapter().showRewardedVideoAd(getAdUnitId(), iAdShowLister);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "AdUnitRewared show() exception = " + e.getMessage());
        }
    }
}

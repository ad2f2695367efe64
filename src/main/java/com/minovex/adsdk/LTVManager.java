/*
 * Keeps a running ad-revenue total in shared preferences. Each added amount can cross one or more
 * configured limits, and an adsdk_ltv event is sent once for each limit crossed.
 */
package com.minovex.adsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.minovex.adsdk.common.util.LogUtil;

import java.util.List;

/**
 * Adds up the ad revenue (LTV) the statistics produce and reports each configured
 * ltv_report_limit once the running total reaches it.
 */
class LTVManager {
    static final String TAG = "ADSDK_LTVManager";
    private static final String PREFS = "minovex_adsdk_ltv";
    private static final String KEY_LTV = "ltv_total";

    /**
     * Revenue of the counters since the last save: each true show earns ecpm / 1000 (a bidding
     * unit's winning ecpm when it has one) and each click earns the cpc.
     */
    static double getAdUnitListProduceLtv(List<AdUnit> adUnits) {
        double ltv = 0;
        if (adUnits == null) {
            return ltv;
        }
        for (AdUnit adUnit : adUnits) {
            // A positive Facebook bidding ecpm replaces the unit's configured ecpm. For example,
            // 200 true shows at ecpm 5 give 1.0, and 3 clicks at cpc 0.02 add 0.06, for 1.06.
            double ecpm = adUnit.facebook_bidding_ltv_ecpm > 0 ? adUnit.facebook_bidding_ltv_ecpm : adUnit.ecpm;
            ltv += adUnit.true_show_statistic * ecpm / 1000 + adUnit.click_statistic * adUnit.cpc;
        }
        return ltv;
    }

    static void appendLTV2File(double ltv) {
        // Zero or negative amounts are ignored, which keeps the total from ever decreasing;
        // nothing is stored before init.
        if (ltv <= 0 || AdHelper.getApplication() == null) {
            return;
        }
        SharedPreferences prefs = AdHelper.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Shared preferences have no double type, so the total is stored as the double's raw long
        // bits; a missing key gives 0L, which decodes to 0.0.
        double before = Double.longBitsToDouble(prefs.getLong(KEY_LTV, 0));
        double after = before + ltv;
        prefs.edit().putLong(KEY_LTV, Double.doubleToLongBits(after)).apply();
        LogUtil.i(TAG, "ltv " + before + " -> " + after);
        List<Double> limits = AdHelper.getInstance().getLtvReportLimit();
        if (limits == null) {
            return;
        }
        for (Double limit : limits) {
            // Only a crossing counts. Going from 0.9 to 1.1 with limits [1.0, 2.0] reports 1.0
            // alone, and since the total only grows, each limit is reported once.
            if (before < limit && after >= limit) {
                Bundle bundle = new Bundle();
                bundle.putString("ltv_limit", String.valueOf(limit));
                bundle.putString("ltv", String.valueOf(after));
                AdHelper.getInstance().sendEvent(true, "adsdk_ltv", bundle, true);
            }
        }
    }
}

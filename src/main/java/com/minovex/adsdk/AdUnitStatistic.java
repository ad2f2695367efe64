/*
 * Per-unit counters for requests, fills, shows, clicks and load costs, plus a JSON table of
 * winning-bid prices kept per bidder name. putBidders2WinJson builds the table with zeroed entries
 * from the bidders list, and setTrueShowPrice updates one bidder's count, total, max and min after
 * each show. putStatisticWin2TrueShowEvent copies the table into a Bundle as strings, and
 * resetWinBidderJson zeroes it again. setWinBidderecpm derives an estimated eCPM for this unit
 * from the eCPMs of the other units in a list.
 */
package com.minovex.adsdk;

import android.os.Bundle;
import android.text.TextUtils;

import com.minovex.adsdk.common.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

class AdUnitStatistic {
    static final String TAG = "ADSDK_AdUnitStatistic";

    public long request_statistic;
    private long try_request_statistic;
    public long load_success_counts_statistic;
    public long fill_statistic;
    public long no_fill_statistic;
    public long show_statistic;
    public long click_statistic;
    public String position_statistic;
    public String summary_date_statistic;
    public long true_show_statistic;
    public long min_cost_seconds_statistic;
    public long max_cost_seconds_statistic;
    public long total_cost_seconds_statistic;
    public double ecpm;
    public long cost_seconds_statistic;


    // for bidder  -------------------------------------------------- start --------------------------------------------------------------------------------------

    // json  like below
    /*
    {
                "admob_mopub":{


                "BIDDER_TRUE_SHOW_COUNTS":0,

                "BIDDER_MAX_WIN_PRICE":0,

                "BIDDER_MIDDLE_WIN_PRICE":0,

                "BIDDER_MIN_WIN_PRICE":0,

                "BIDDER_TOTAL_WIN_PRICE":0
                },

                "vungle":{

                "BIDDER_TRUE_SHOW_COUNTS":0,

                "BIDDER_MAX_WIN_PRICE":0,

                "BIDDER_MIDDLE_WIN_PRICE":0,

                "BIDDER_MIN_WIN_PRICE":0,

                "BIDDER_TOTAL_WIN_PRICE":0

                    }
    }
    */
    static final String BIDDER_TRUE_SHOW_COUNTS = "BIDDER_TRUE_SHOW_COUNTS";
    static final String BIDDER_MAX_WIN_PRICE = "BIDDER_MAX_WIN_PRICE";
    static final String BIDDER_MIDDLE_WIN_PRICE = "BIDDER_MIDDLE_WIN_PRICE";
    static final String BIDDER_MIN_WIN_PRICE = "BIDDER_MIN_WIN_PRICE";
    static final String BIDDER_TOTAL_WIN_PRICE = "BIDDER_TOTAL_WIN_PRICE";


    /**
     * Maps each bidder name to an object holding the five BIDDER_ keys. It is null until
     * putBidders2WinJson runs, and the read and update methods below return early while it is
     * null.
     */
    JSONObject bidderWinJson;

    public double facebook_bidding_ltv_ecpm;

    public JSONObject getBidderWinJson() {
        return bidderWinJson;
    }

    public void setBidderWinJson(JSONObject bidderWinJson) {
        this.bidderWinJson = bidderWinJson;
    }

    List<String> bidders;

    public List<String> getBidders() {
        return bidders;
    }


    public boolean haveBidders() {
        return getBidders() != null && getBidders().size() > 0;
    }

    /**
     * Date and position start as empty strings rather than null.
     */
    public AdUnitStatistic() {
        summary_date_statistic = "";
        position_statistic = "";
    }


    /**
     * Writes zero to all five keys in place, so the entry object already held in the table is
     * reused. A null entry is ignored.
     */
    private void resetBidderSingleValue(JSONObject bidder) {
        if (bidder == null) {
            return;
        }
        try {
            bidder.put(BIDDER_TRUE_SHOW_COUNTS, 0);
            bidder.put(BIDDER_MAX_WIN_PRICE, 0);
            bidder.put(BIDDER_MIDDLE_WIN_PRICE, 0);
            bidder.put(BIDDER_MIN_WIN_PRICE, 0);
            bidder.put(BIDDER_TOTAL_WIN_PRICE, 0);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "resetBidderSingleValue(） exception = " + e.getMessage());
        }
    }

    /**
     * Replaces any existing table with a fresh one. A bidder name listed twice ends up as a single
     * key because the later put overwrites the earlier one. With no bidders the old table is left
     * as it was.
     */
    void putBidders2WinJson() {
        if (haveBidders()) {

            try {
                bidderWinJson = new JSONObject();

                for (String bidder : getBidders()) {
                    LogUtil.i(TAG, "bidder = " + bidder);
                    JSONObject jsonObject = new JSONObject();
                    resetBidderSingleValue(jsonObject);
                    bidderWinJson.put(bidder, jsonObject);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "putBidders2WinJson(） exception = " + e.getMessage());
            }

        }

    }

    /**
     * 放入竟价最终能胜利的一条流，用作上报
     */
    void putStatisticWin2TrueShowEvent(Bundle bundle) {
        // Each bidder becomes a Bundle string under its own name, in the form
        // count_average,max,min, with all three prices multiplied by 100.
        if (bidderWinJson == null || bundle == null) {
            return;
        }
        Iterator<String> iterator = bidderWinJson.keys();
        try {
            while (iterator.hasNext()) {
                String bidderKey = iterator.next();

                // An empty key ends the whole method, so bidders after it are not written to the
                // bundle.
                if (TextUtils.isEmpty(bidderKey)) {
                    return;
                }

                JSONObject bidderJsonObject = (JSONObject) bidderWinJson.get(bidderKey);

                int true_show_counts = bidderJsonObject.optInt(BIDDER_TRUE_SHOW_COUNTS, 0);
                double max_win_price = bidderJsonObject.optDouble(BIDDER_MAX_WIN_PRICE, 0) * 100;
                double min_win_price = bidderJsonObject.optDouble(BIDDER_MIN_WIN_PRICE, 0) * 100;
                LogUtil.i(TAG, "putStatisticWin2TrueShowEvent: BIDDER_TOTAL_WIN_PRICE = " + bidderJsonObject.optDouble(BIDDER_TOTAL_WIN_PRICE, 0) + "    true_show_statistic = " + true_show_statistic);
                // The average is the total divided by the count, then multiplied by 100; with no
                // shows it is 0 instead of dividing by zero. Example: count 2, total 4.0, max 2.5
                // and min 1.5 give the string 2_200.0,250.0,150.0.
                double middle_win_price = true_show_counts > 0 ? bidderJsonObject.optDouble(BIDDER_TOTAL_WIN_PRICE, 0) / true_show_counts * 100 : 0;

                bundle.putString(bidderKey, true_show_counts + "_" + middle_win_price + "," + max_win_price + "," + min_win_price);
                LogUtil.i(TAG, bidderKey + "  =  " + true_show_counts + "_" + middle_win_price + "," + max_win_price + "," + min_win_price);

            }
        } catch (Exception e) {
            LogUtil.e(TAG, "putStatisticWin2TrueShowEvent(） exception = " + e.getMessage());
        }
    }

    /**
     * 重置bidder的参数统计
     */
    void resetWinBidderJson() {
        // Keeps the existing bidder keys and zeroes their values, unlike putBidders2WinJson, which
        // rebuilds the table.
        if (bidderWinJson == null) {
            return;
        }
        Iterator<String> iterator = bidderWinJson.keys();
        while (iterator.hasNext()) {
            String bidderKey = iterator.next();
            LogUtil.i(TAG, "resetWinBidderJson bidder = " + bidderKey);
            try {
                resetBidderSingleValue((JSONObject) bidderWinJson.get(bidderKey));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * 每次成功展现后，设置字段
     *
     * @param bidder
     * @param winPrice
     */
    void setTrueShowPrice(String bidder, double winPrice) {
        // Only the entry whose key equals the given bidder is changed; an unknown bidder leaves
        // the table untouched.
        if (bidderWinJson == null) {
            return;
        }
        Iterator<String> iterator = bidderWinJson.keys();
        try {
            while (iterator.hasNext()) {
                String bidderKey = iterator.next();
                if (bidderKey.equals(bidder)) {
                    JSONObject bidderJsonObject = (JSONObject) bidderWinJson.get(bidderKey);
                    // Example from a zeroed entry: a win of 2.5 gives count 1, total 2.5, max 2.5
                    // and min 2.5. A later win of 1.5 then gives count 2, total 4.0, max 2.5 and
                    // min 1.5.
                    int true_show_counts = bidderJsonObject.optInt(BIDDER_TRUE_SHOW_COUNTS, 0) + 1;
                    bidderJsonObject.put(BIDDER_TRUE_SHOW_COUNTS, true_show_counts);
                    double max_win_price = bidderJsonObject.optDouble(BIDDER_MAX_WIN_PRICE, 0);
                    double min_win_price = bidderJsonObject.optDouble(BIDDER_MIN_WIN_PRICE, 0);
                    double total_price = bidderJsonObject.optDouble(BIDDER_TOTAL_WIN_PRICE, 0);
                    total_price = total_price + winPrice;
                    bidderJsonObject.remove(BIDDER_TOTAL_WIN_PRICE);
                    bidderJsonObject.put(BIDDER_TOTAL_WIN_PRICE, total_price);
                    LogUtil.i(TAG, "setTrueShowPrice bidder = " + bidderKey + "  winPrice = " + winPrice + ", maxPrice = " + max_win_price + "， minPrice = " + min_win_price);
                    if (winPrice > max_win_price) {
                        //  大于当前的最大价格的话，就设置
                        bidderJsonObject.put(BIDDER_MAX_WIN_PRICE, winPrice);
                    }
                    // A stored minimum of 0 counts as no minimum yet, so the first win price after
                    // a reset becomes the minimum.
                    if (min_win_price == 0) {
                        bidderJsonObject.put(BIDDER_MIN_WIN_PRICE, winPrice);
                    } else if (winPrice < min_win_price) {
                        // 低于，就设置
                        bidderJsonObject.put(BIDDER_MIN_WIN_PRICE, winPrice);
                    }
                    // Keys are unique, so the search stops at the first match.
                    break;
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "setTrueShowPrice(） exception = " + e.getMessage());
        }
    }


    private String showPosition = "";

    public String getShowPosition() {
        return showPosition;
    }

    public void setShowPosition(String showPosition) {
        this.showPosition = showPosition;
    }

    private long retry_statistic;

    public long getRetry_statistic() {
        return retry_statistic;
    }

    public void setRetry_statistic(long retry_statistic) {
        this.retry_statistic = retry_statistic;
    }

    public long getTry_request_statistic() {
        return try_request_statistic;
    }

    public void setTry_request_statistic(long try_request_statistic) {
        this.try_request_statistic = try_request_statistic;
    }

    String adUnitId = "";

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Estimates an eCPM for this unit from the other units' eCPMs, stores it in the bidding eCPM
     * field and also returns it. The list is treated as ordered from highest to lowest eCPM, with
     * the first and last entries acting as the upper and lower bounds.
     */
    double setWinBidderecpm(double escmp, List<AdUnit> listAdunit) {
        try {
            // Every unit whose id differs from this unit's id is kept, so this unit is left out of
            // the comparison.
            List<AdUnit> hasBidderAndWill60AdUnit = new ArrayList<>();
            int size = listAdunit.size();
            for (int i = 0; i < size; i++) {
                if (!listAdunit.get(i).getAdUnitId().equals(getAdUnitId())) {

                    hasBidderAndWill60AdUnit.add(listAdunit.get(i));
                }
            }

            // With no other units the result is this unit's own ecpm field, not the escmp
            // argument.
            if (hasBidderAndWill60AdUnit.size() == 0) {
                facebook_bidding_ltv_ecpm = ecpm;
                return facebook_bidding_ltv_ecpm;
            }

            // At or above the first entry, or at or below the last, the result is clamped to that
            // entry's eCPM. Example with other eCPMs 5, 3, 1: escmp 6 gives 5, and escmp 0.5 gives
            // 1.
            if (escmp >= hasBidderAndWill60AdUnit.get(0).ecpm) {
                facebook_bidding_ltv_ecpm = hasBidderAndWill60AdUnit.get(0).ecpm;
                return facebook_bidding_ltv_ecpm;
            }

            if (escmp <= hasBidderAndWill60AdUnit.get(hasBidderAndWill60AdUnit.size() - 1).ecpm) {
                facebook_bidding_ltv_ecpm = hasBidderAndWill60AdUnit.get(hasBidderAndWill60AdUnit.size() - 1).ecpm;
                return facebook_bidding_ltv_ecpm;
            }

            size = hasBidderAndWill60AdUnit.size();
            // Finds the first entry below escmp and returns the mean of it and the entry before
            // it. Example with 5, 3, 1 and escmp 4: index 1 is the first below, giving (5 + 3) / 2
            // = 4.
            for (int i = 0; i < size; i++) {
                if (hasBidderAndWill60AdUnit.get(i).ecpm < escmp) {
                    if (i >= 1) {
                        facebook_bidding_ltv_ecpm = (hasBidderAndWill60AdUnit.get(i - 1).ecpm + hasBidderAndWill60AdUnit.get(i).ecpm) / 2;
                        return facebook_bidding_ltv_ecpm;
                    }
                }
            }
        } catch (Exception e) {

            LogUtil.e(TAG, "exception = " + e.getMessage());
        }
        // Reached when no entry matches or when an exception occurs, such as a null list.
        return 0;
    }
    // for bidder  -------------------------------------------------- end --------------------------------------------------------------------------------------
}

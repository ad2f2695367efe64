/*
 * Accumulates per-ad-unit show, click and bidding counters into a JSON file and later sends them
 * as "adsdk_show_summary" events. saveStatistic picks a mode from AdHelper's summary report
 * setting. In "next_init" mode, counters are merged into the next-init file, which
 * uploadNextInitStatistic uploads and deletes on a later start. In any other mode, saveXminutes
 * merges into the x-minutes file and calls uploadForXminutes, which uploads and clears the
 * placements once StatisticManager reports the stored timestamp is old enough. Both files hold a
 * "placements" array mapping placement to serialized ad units, plus "app_version" and the config
 * key; units are matched by ad unit id and show position.
 */
package com.minovex.adsdk;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.minovex.adsdk.common.util.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowSummaryManager {
    static final String TAG = ShowSummaryManager.class.getSimpleName();
    /**
     * Event name sent once per uploaded ad unit by uploadAllAdUnits.
     */
    static final String ADSDK_SHOW_SUMMARY = "adsdk_show_summary";

    /**
     * File used whenever the summary report setting is not exactly "next_init", including when it
     * is null.
     */
    static final String SHOW_STATISTIC_X_MINUTES_FILE_NAME = "adsdk_show_summary_statistic_x_minutes";
    static final String SHOW_STATISTIC_NEXT_INIT_FILE_NAME = "adsdk_show_summary_statistic_next_init";


    /**
     * Merges per-bidder win stats from source into target, only for bidder keys present in both;
     * keys that exist only in source are not added. Counts and totals are summed, max keeps the
     * larger value, and min is replaced only when the source is smaller. For example, target min
     * 0.5 with source min 0.3 becomes 0.3, while target max 1.2 with source max 0.9 stays 1.2. Any
     * exception stops the merge, but keys already updated stay changed.
     */
    @SuppressLint("LongLogTag")
    private static void appendFbBiddingStatistic(final AdUnit sourceAdUnit, AdUnit targetAdUnit) {

        // Without a bidder map on both sides there is nothing to pair up.
        if (targetAdUnit.getBidderWinJson() == null || sourceAdUnit.getBidderWinJson() == null) {
            return;
        }
        try {
            Iterator<String> sourceKeysIterator = sourceAdUnit.getBidderWinJson().keys();

            while (sourceKeysIterator.hasNext()) {
                String next = sourceKeysIterator.next();
                final JSONObject sourceBiddingJson =
                        (JSONObject) sourceAdUnit.getBidderWinJson().get(next);

                // A fresh iterator is needed for each source key because an iterator cannot be
                // rewound; the scan is linear per source key.
                Iterator<String> targetKeysIterator = targetAdUnit.getBidderWinJson().keys();

                while (targetKeysIterator.hasNext()) {
                    final String nextTarget = targetKeysIterator.next();

                    if (nextTarget.equals(next)) {
                        JSONObject targetAdUnitBidderWinJson =
                                (JSONObject) targetAdUnit.getBidderWinJson().get(nextTarget);

                        //  true_show_counts
                        int targetTrueShowCount =
                                targetAdUnitBidderWinJson.optInt("BIDDER_TRUE_SHOW_COUNTS", 0);

                        int sourceTrueShowCount =
                                sourceBiddingJson.optInt("BIDDER_TRUE_SHOW_COUNTS", 0);

                        targetAdUnitBidderWinJson.put("BIDDER_TRUE_SHOW_COUNTS",
                                targetTrueShowCount + sourceTrueShowCount);

                        //  max_win_price
                        double targetMaxWinPrice =
                                targetAdUnitBidderWinJson.optDouble("BIDDER_MAX_WIN_PRICE", 0);
                        double sourceMaxWinPrice =
                                sourceBiddingJson.optDouble("BIDDER_MAX_WIN_PRICE", 0);
                        if (sourceMaxWinPrice > targetMaxWinPrice) {
                            targetAdUnitBidderWinJson.put("BIDDER_MAX_WIN_PRICE", sourceMaxWinPrice);
                        }

                        //  min_win_price
                        double targetMinWinPrice =
                                targetAdUnitBidderWinJson.optDouble("BIDDER_MIN_WIN_PRICE", 0);
                        double sourceMinWinPrice =
                                sourceBiddingJson.optDouble("BIDDER_MIN_WIN_PRICE", 0);
                        if (sourceMinWinPrice < targetMinWinPrice) {
                            targetAdUnitBidderWinJson.put("BIDDER_MIN_WIN_PRICE", sourceMinWinPrice);
                        }

                        //  total_win_price
                        double targetTotalWinPrice =
                                targetAdUnitBidderWinJson.optDouble("BIDDER_TOTAL_WIN_PRICE", 0);
                        double sourceTotalWinPrice =
                                sourceBiddingJson.optDouble("BIDDER_TOTAL_WIN_PRICE", 0);

                        targetAdUnitBidderWinJson
                                .put("BIDDER_TOTAL_WIN_PRICE", targetTotalWinPrice + sourceTotalWinPrice);
                        // Bidder keys are unique within a JSONObject, so scanning stops once the
                        // match is merged.
                        break;

                    }

                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "appendFbBiddingStatistic()  exception =" + e.getMessage());
        }


    }

    /**
     * Folds each unit of newList into newLastList in place, so newLastList must be mutable. Units
     * with no stored match are appended by reference, and matched ones update the stored object.
     */
    private static void appendStatistic(List<AdUnit> newList, List<AdUnit> newLastList) {
        for (AdUnit adUnit : newList) {
            AdUnit oldAdUnit;
            oldAdUnit = fileListContainAdUnit(newLastList, adUnit);

            // No stored unit with the same id and position, so this unit becomes a new entry with
            // its own counts.
            if (oldAdUnit == null) {
                newLastList.add(adUnit);
                continue;
            }
            oldAdUnit.request_statistic += adUnit.request_statistic;
            oldAdUnit.fill_statistic += adUnit.fill_statistic;
            oldAdUnit.no_fill_statistic += adUnit.no_fill_statistic;
            oldAdUnit.show_statistic += adUnit.show_statistic;
            oldAdUnit.true_show_statistic += adUnit.true_show_statistic;
            oldAdUnit.click_statistic += adUnit.click_statistic;
            oldAdUnit.load_success_counts_statistic += adUnit.load_success_counts_statistic;

            // The ad type is taken from the newer unit, not accumulated.
            oldAdUnit.setAdType(adUnit.getAdType());

            oldAdUnit.total_cost_seconds_statistic += adUnit.total_cost_seconds_statistic;

            oldAdUnit.max_cost_seconds_statistic =
                    Math.max(oldAdUnit.max_cost_seconds_statistic, adUnit.max_cost_seconds_statistic);

            // A min cost of 0 is treated as "no measurement". Old 0 with new 4 gives 4; old 3 with
            // new 5 gives 3; old 3 with new 0 leaves 3.
            long minCostTmp = adUnit.min_cost_seconds_statistic;
            if (minCostTmp != 0) {
                oldAdUnit.min_cost_seconds_statistic = oldAdUnit.min_cost_seconds_statistic == 0 ? minCostTmp : Math.min(oldAdUnit.min_cost_seconds_statistic, minCostTmp);
            }

            // Bidder stats are merged after the plain counters, into the same stored unit.
            appendFbBiddingStatistic(adUnit, oldAdUnit);
        }
    }

    /**
     * Linear search returning the first stored unit with an equal ad unit id and an equal show
     * position. Null entries are skipped, and the result is null when adUnit or its show position
     * is null.
     */
    private static AdUnit fileListContainAdUnit(List oldLastList, AdUnit adUnit) {
        for (int i = 0, len = oldLastList.size(); i < len; i++) {
            AdUnit oldUnit = (AdUnit) oldLastList.get(i);
            if (oldUnit == null) {
                continue;
            }
            if (adUnit != null && adUnit.getAdUnitId().equals(oldUnit.getAdUnitId()) && adUnit.getShowPosition() != null
                    && adUnit.getShowPosition().equals(oldUnit.getShowPosition())) {
                return oldUnit;
            }
        }
        return null;
    }

    /**
     * Only the exact string "next_init" selects the next-init file; any other value, including
     * null, selects the x-minutes file.
     */
    private static String getFileName() {
        return "next_init".equals(AdHelper.getInstance().getSummaryReport()) ? SHOW_STATISTIC_NEXT_INIT_FILE_NAME :
                SHOW_STATISTIC_X_MINUTES_FILE_NAME;

    }

    /**
     * Entry point for storing a placement's counters. Non-"next_init" modes are delegated to
     * saveXminutes before any file is read, so the code below handles only next-init storage.
     */
    @SuppressLint("LongLogTag")
    static void saveStatistic(String placement, List<AdUnit> units) {
        String fileName = getFileName();


        if (!"next_init".equals(AdHelper.getInstance().getSummaryReport())) {
            saveXminutes(placement, units);
            return;
        }

        // A null result means no stored file yet; otherwise the content is cast to String and
        // parsed below.
        Object readData = FileUtils.read(fileName);


        if (readData == null) {

            try {
                JSONObject newSummaryFile = new JSONObject();
                JSONArray array = new JSONArray();
                JSONObject placementMsg = new JSONObject();

                // On first write the units are stored as given, with nothing to merge against.
                placementMsg.put(placement, JsonUtils.adUnits2Json(units));

                array.put(placementMsg);

                newSummaryFile.put("placements", array);
                newSummaryFile.put("app_version", AdHelper.getInstance().getAppVersion());
                // The config key records which config name and version produced these counts;
                // uploadAllAdUnits later splits it back into both parts.
                newSummaryFile.put(StatisticManager.CONFIG, StatisticManager.generateKeyByConfigNameVersion());

                LogUtil.i(TAG, "saveStatistic()  first store content  = " + newSummaryFile.toString());
                FileUtils.write(newSummaryFile.toString(), fileName);

            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, "saveStatistic() first write data exception  =  " + e.getMessage() + "  " +
                        "cause = " + e.getCause());

            }


        } else {
            try {
                LogUtil.i(TAG, "saveStatistic() get local content   = " + readData.toString());
                // If the stored content does not parse, the catch below logs it and nothing is
                // written, so the file keeps its old content.
                JSONObject oldSummaryFile = new JSONObject((String) readData);
                HashMap<String, String> oldMap = StatisticManager.getAllPlacementKeys(oldSummaryFile);

                // A placement not yet in the file passes an empty string, so every incoming unit
                // becomes a new entry.
                List<AdUnit> oldLastList =
                        JsonUtils.json2AdUnits(oldMap.containsKey(placement) ? oldMap.get(placement) : "");

                // After this call oldLastList holds the merged totals for this placement.
                appendStatistic(units, oldLastList);

                JSONObject placementInfo = new JSONObject();
                placementInfo.put(placement, JsonUtils.adUnits2Json(oldLastList));

                // The placement's old entry is dropped before the merged one is appended, so the
                // array keeps one object per placement.
                StatisticManager.removeJsonByPlacement(placement, oldSummaryFile);
                oldSummaryFile.getJSONArray("placements").put(placementInfo);

                // The app version is refreshed on every save, so an upload reports the version of
                // the latest save rather than the first.
                oldSummaryFile.remove("app_version");
                oldSummaryFile.put("app_version", AdHelper.getInstance().getAppVersion());
                oldSummaryFile.put(StatisticManager.CONFIG, StatisticManager.generateKeyByConfigNameVersion());

                LogUtil.i(TAG, "saveStatistic() rewrite data  = " + oldSummaryFile.toString());
                FileUtils.write(oldSummaryFile.toString(), fileName);

            } catch (Exception exception) {
                exception.printStackTrace();
                LogUtil.e(TAG, "saveStatistic() rewrite data   exception =  " + exception.getMessage() + "  cause " +
                        "= " + exception.getCause());
            }
        }
    }

    @SuppressLint("LongLogTag")
    private static void saveXminutes(String placement, List<AdUnit> units) {
        String fileName = getFileName();

        Object readData = FileUtils.read(fileName);

        if (readData == null) {

            //没有历史文件  保存当前所有的广告
            try {
                JSONObject newSummaryFile = new JSONObject();
                JSONArray array = new JSONArray();
                JSONObject placementMsg = new JSONObject();

                placementMsg.put(placement, JsonUtils.adUnits2Json(units));
                array.put(placementMsg);
                newSummaryFile.put("placements", array);
                // The timestamp is written only when the file is created, and merges keep it, so
                // uploadForXminutes measures the window from creation or from its last reset.
                newSummaryFile.put("timestamp", System.currentTimeMillis());
                newSummaryFile.put("app_version", AdHelper.getInstance().getAppVersion());
                newSummaryFile.put(StatisticManager.CONFIG, StatisticManager.generateKeyByConfigNameVersion());

                LogUtil.i(TAG, "saveXminutes()  not have content first store data  = " + newSummaryFile.toString());

                FileUtils.write(newSummaryFile.toString(), fileName);

            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, "saveXminutes() first write data exception  =  " + e.getMessage() + "  " +
                        "cause = " + e.getCause());

            }


        } else {
            //有历史文件在：
            //拼接 历史文件以及当前的数据，再判断上次写入时间是否在 (配置的)X分钟之前，在就上传

            try {
                LogUtil.i(TAG, "saveXminutes() local file content   = " + readData.toString());

                JSONObject oldSummaryFile = new JSONObject((String) readData);

                HashMap<String, String> oldMap = StatisticManager.getAllPlacementKeys(oldSummaryFile);

                List<AdUnit> oldLastList =
                        JsonUtils.json2AdUnits(oldMap.containsKey(placement) ? oldMap.get(placement) : "");

                appendStatistic(units, oldLastList);
                JSONObject placementMsg = new JSONObject();
                placementMsg.put(placement, JsonUtils.adUnits2Json(oldLastList));

                StatisticManager.removeJsonByPlacement(placement, oldSummaryFile);
                oldSummaryFile.getJSONArray("placements").put(placementMsg);

                oldSummaryFile.remove("app_version");
                oldSummaryFile.put("app_version", AdHelper.getInstance().getAppVersion());
                oldSummaryFile.put(StatisticManager.CONFIG, StatisticManager.generateKeyByConfigNameVersion());

                // Runs after merging so the current counts are included in any upload, and before
                // writing so that cleared placements and the reset timestamp are what gets stored.
                uploadForXminutes(oldSummaryFile);//保存之前  判断是否 上传上次文件

                LogUtil.i(TAG, "saveXminutes() rewrite data  = " + oldSummaryFile.toString());
                FileUtils.write(oldSummaryFile.toString(), fileName);

            } catch (Exception exception) {
                exception.printStackTrace();
                LogUtil.e(TAG, "saveXminutes() rewrite  exception =  " + exception.getMessage() + "  cause = " +
                        exception.getCause());

            }

        }
    }

    /**
     * Sends one event per ad unit that has a nonzero show, true show or click count; a null list
     * is ignored. oldAppVersion and configKey come from the stored file, so events describe the
     * version and config that collected the counts.
     */
    @SuppressLint("LongLogTag")
    static void uploadAllAdUnits(List<AdUnit> allAdUnits, String configKey, String oldAppVersion) {
        if (allAdUnits == null) {
            return;
        }

        for (int j = 0, len = allAdUnits.size(); j < len; j++) {
            AdUnit adUnit = allAdUnits.get(j);

            // Null units and units with no show, true show or click are skipped, even when their
            // request or fill counts are nonzero.
            if (zeroStatistic(adUnit)) {
                LogUtil.i(TAG, "uploadAllAdUnits()  not have counts ,  not upload  unitid =" + (adUnit == null ? "" : adUnit.getAdUnitId()));
                continue;
            }

            Bundle bundle = new Bundle();
            bundle.putString("ad_id", adUnit.getAdUnitIdNoPlatform());
            bundle.putString("placement", adUnit.getPlacementId());
            bundle.putString("configName", StatisticManager.getConfigNameBygenerateKey(configKey));
            bundle.putString("config_version", StatisticManager.getConfigVersionBygenerateKey(configKey));
            bundle.putString("summary_date", JsonUtils.currentDate());

            // The default position is reported as the literal string "null".
            bundle.putString("position",
                    adUnit.getShowPosition().equals("default_position") ?
                            "null" : adUnit.getShowPosition());


            bundle.putString("ad_type", adUnit.getAdType().name);
            bundle.putString("platform", adUnit.getPlatform().name);
            bundle.putString("unit_priority", "" + adUnit.getPriority());

            // Bundle values are sent as strings, so counters are converted with string
            // concatenation.
            bundle.putString("show", "" + adUnit.show_statistic);
            bundle.putString("true_show", "" + adUnit.true_show_statistic);
            bundle.putString("click", "" + adUnit.click_statistic);

            bundle.putString("app_version", oldAppVersion);

            // Adds the unit's bidder win stats to the same bundle before sending.
            adUnit.putStatisticWin2TrueShowEvent(bundle);

            AdHelper.getInstance().sendEvent(true, ADSDK_SHOW_SUMMARY, bundle, true);
        }
    }

    /**
     * Mutates oldSummaryFile in place and does not write it, so the caller must persist it. A
     * missing timestamp is passed on as -1.
     */
    @SuppressLint("LongLogTag")
    public static void uploadForXminutes(JSONObject oldSummaryFile) throws JSONException {


        if (!StatisticManager.overXminutes(oldSummaryFile.optLong("timestamp", -1))) {
            return;
        }
        LogUtil.i(TAG, "uploadForXminutes() over server minutes ,start upload ");

        HashMap<String, String> oldLastMap = StatisticManager.getAllPlacementKeys(oldSummaryFile);

        Iterator<Map.Entry<String, String>> iterator = oldLastMap.entrySet().iterator();
        while (iterator.hasNext()) {

            Map.Entry<String, String> entry = iterator.next();
            String placement = entry.getKey();
            String adUnitsArr = entry.getValue();
            // Placements with no stored units are skipped.
            if (TextUtils.isEmpty(adUnitsArr)) {
                continue;
            }

            List<AdUnit> adUnits = JsonUtils.json2AdUnits(adUnitsArr);
            LogUtil.i(StatisticManager.TAG,
                    " x_minutest_mode upload =    ad counts  = " + adUnits.size() +
                            "  placement = " + placement + "  content = " + adUnitsArr);


            // Every placement uses the file-level config key and app version.
            uploadAllAdUnits(adUnits, oldSummaryFile.optString(StatisticManager.CONFIG, ""), oldSummaryFile.optString("app_version", ""));
        }
        // Once all placements are sent, the timestamp is reset and the placements are cleared in
        // memory, so the written file starts a new window with no already-uploaded counts.
        StatisticManager.resetTimeStamp(oldSummaryFile);

        StatisticManager.removeJsonAllPlacement(oldSummaryFile);
    }

    @SuppressLint("LongLogTag")
    public static void uploadNextInitStatistic() {
        try {

            File saveFileParentPath = StatisticManager.getStorageFileParentPath();
            if (saveFileParentPath == null) {
                return;
            }
            LogUtil.i(TAG, "getStorageFileParentPath dir = " + saveFileParentPath.getPath());

            File readyRemoveTargetFile = new File(saveFileParentPath, SHOW_STATISTIC_NEXT_INIT_FILE_NAME);
            if (!readyRemoveTargetFile.exists()) {
                return;
            }
            ExecutorUtils.runExecutorService(() -> {
                try {
                    Object readData = FileUtils.read(SHOW_STATISTIC_NEXT_INIT_FILE_NAME);
                    JSONObject sourceSummaryFile = new JSONObject((String) readData);
                    HashMap<String, String> sourceMap = StatisticManager.getAllPlacementKeys(sourceSummaryFile);


                    Iterator<Map.Entry<String, String>> iterator = sourceMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        String placement = entry.getKey();
                        String adUnitsArr = entry.getValue();
                        if (TextUtils.isEmpty(adUnitsArr)) {
                            continue;
                        }

                        List<AdUnit> adUnits = JsonUtils.json2AdUnits(adUnitsArr);

                        LogUtil.i(TAG, " NEXT_INIT start upload   counts  = " + adUnits.size() +
                                "  placement = " + placement + "  content  = " +
                                adUnitsArr);


                        uploadAllAdUnits(adUnits, sourceSummaryFile.optString(StatisticManager.CONFIG, ""), sourceSummaryFile.optString("app_version", ""));

                    }

                    // The file is deleted only if every placement was processed without an
                    // exception; otherwise it stays and is retried on the next call.
                    if (readyRemoveTargetFile.delete()) {
                        LogUtil.i(TAG, " NEXT_INIT afater upload ,delete cache file ");
                    }


                } catch (Exception e) {
                    e.printStackTrace();

                    LogUtil.e(TAG, " NEXT_INIT start upload 1 exception  " + e.getMessage() + "   cause = " + e.getCause());
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, " NEXT_INIT start upload 1 exception  " + e.getMessage() + "   cause = " + e.getCause());
        }
    }


    @SuppressLint("LongLogTag")   //判断上一次 x_minutes 存下的文件是否 已经过了x分钟
    public static void uploadXminutesFileForInit() {
        try {

            ExecutorUtils.runExecutorService(() -> {
                File saveFileParentPath = StatisticManager.getStorageFileParentPath();
                if (saveFileParentPath == null) {
                    return;
                }
                File xminutesFile = new File(saveFileParentPath, SHOW_STATISTIC_X_MINUTES_FILE_NAME);
                if (xminutesFile.exists()) {
                    try {
                        Object readData = FileUtils.read(SHOW_STATISTIC_X_MINUTES_FILE_NAME);

                        if (readData != null) {
                            JSONObject oldSummaryFile = new JSONObject((String) readData);
                            if (!"next_init".equals(AdHelper.getInstance().getSummaryReport())) {
                                uploadForXminutes(oldSummaryFile);//上传了 本地文件之后  更新 本地文件的 timestamp 为当前
                                LogUtil.i(TAG, "uploadXminutesFileForInit() saveXminutes()  rewrite data = " + oldSummaryFile.toString());
                                // The file is written back even when uploadForXminutes returned
                                // early, in which case the content is unchanged.
                                FileUtils.write(oldSummaryFile.toString(), SHOW_STATISTIC_X_MINUTES_FILE_NAME);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "uploadXminutesFileForInit 1 exception = " + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "uploadXminutesFileForInit 2 exception = " + e.getMessage());
        }

    }

    /**
     * Tells uploadAllAdUnits to skip a unit: a null unit counts as empty, and only show, true show
     * and click are checked.
     */
    @SuppressLint("LongLogTag")
    private static boolean zeroStatistic(AdUnit adUnit) {
        if (adUnit == null) {
            return true;
        }

        return !(adUnit.show_statistic != 0 || adUnit.true_show_statistic != 0 || adUnit.click_statistic != 0);
    }


}

/*
 * Accumulates per-placement ad unit counters (requests, fills, shows, clicks, load times) into a
 * JSON file under app storage and later reports each unit as an ADSDK_SUMMARY event through
 * AdHelper.sendEvent. The summary report setting picks the mode: "next_init" keeps one file that
 * uploadNextInitStatistic sends and deletes on a later run, while any other value keeps a
 * timestamped file that is uploaded and emptied once the elapsed minutes reach that setting.
 * saveStatistic works on the executor: it merges the in-memory counters into the stored record,
 * writes the file, and resets the in-memory counters only after the write succeeds, so counts are
 * not added twice. The stored object holds a "placements" array of one-key objects mapping
 * placement id to a unit list, plus app_version, config and, in the timed mode, timestamp.
 */
package com.minovex.adsdk;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.common.util.LogUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StatisticManager {

    public static final String TAG = StatisticManager.class.getSimpleName();

    /**
     * Chosen by getFileName when the summary report setting equals "next_init", and read back by
     * uploadNextInitStatistic.
     */
    public static final String ADSDK_STATISTIC_NEXT_INIT_FILE_NAME = "adsdk_statistic_next_init"; //存储数据文件 名字
    /**
     * Used for every other summary report value, and also read by uploadXminutesFileForInit.
     */
    static final String ADSDK_STATISTIC_X_MINUTES_FILE_NAME = "adsdk_statistic_x_minutes"; //存储数据文件 名字
    /**
     * Event name sent once per unit by uploadAllAdUnits.
     */
    static final String ADSDK_SUMMARY = "adsdk_summary"; //埋点事件
    static final String ADSDK_RC_RECEIVED = "adsdk_rc_received";
    static final String ADSDK_RC_CALLED = "adsdk_rc_called";
    static final String ADSDK_STATISTIC_AD_PRICE_FILE_NAME = "adsdk_statistic_ad_price"; //存储数据文件 名字


    static final String PLACEMENTS = "placements"; //获取 数据文件的 Key
    static final String APPVERSION = "app_version"; //存储数据文件 中的app version
    static final String TIMESTAMP = "timestamp"; //存储数据文件 中的timestamp
    /**
     * Overwritten on every save with the current config, so uploaded data carries the config that
     * was active at the last save, not the current one at upload time.
     */
    static final String CONFIG = "config"; //存储数据文件 中的 config name 与 version, 见 generateKeyByConfigNameVersion

    private static StatisticManager instance;
    /**
     * Joins config name and version; it holds no regex metacharacters, so String.split matches it
     * literally.
     */
    static final String CONFIG_SPLIT = "_=====_";
    /**
     * Created lazily by initDF with at most two fractional digits, so 1234 ms / 1000 formats as
     * "1.23".
     */
    static DecimalFormat df;

    private StatisticManager() {
    }

    /**
     * Double-checked lazy creation; the lock is taken only while the instance is still null.
     */
    static StatisticManager getInstance() {
        if (instance == null) {
            synchronized (AdHelper.class) {
                if (instance == null) {
                    instance = new StatisticManager();
                }
            }
        }
        return instance;
    }

    /**
     * @return Construct config name and config version to be key
     */
    public static String generateKeyByConfigNameVersion() {

        // For config name "main" and version 3 this yields "main_=====_3", which the two parsers
        // below split apart again.
        return AdHelper.getInstance().getConfigName() + CONFIG_SPLIT + AdHelper.getInstance().getConfigVersion();
    }


    /**
     * Returns the part before the separator; "main_=====_3" gives "main", and a key without the
     * separator is returned whole.
     */
    public static String getConfigNameBygenerateKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return AdHelper.getInstance().getConfigName();
        }
        // A key consisting only of the separator splits to an empty array, which takes the
        // fallback branch.
        String[] split = key.split(CONFIG_SPLIT);
        if (split.length >= 1) {
            return split[0];
        } else {
            return AdHelper.getInstance().getConfigName();
        }
    }

    /**
     * Needs at least two parts, so a key without the separator, such as "main", falls back to the
     * current config version converted to text.
     */
    public static String getConfigVersionBygenerateKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return AdHelper.getInstance().getConfigVersion() + "";
        }
        String[] split = key.split(CONFIG_SPLIT);
        if (split.length >= 2) {
            return split[1];
        } else {
            return AdHelper.getInstance().getConfigVersion() + "";
        }
    }

    public interface IStatisticLoadListener {

        void loadSuccessCostTime(String placementId, long cost);

        void onRealLoadStatistic(String placementId);

        void onTryRequestStatistic(String placementId);

        void onRetryLoadStatistic(String placementId);

        void onLoadErrorStatistic(String placementId, AdError adError);

    }

    /**
     * Builds a map from placement id to that entry's value as text (the serialized unit list). A
     * missing array gives an empty map; an exception stops parsing and returns whatever was
     * collected so far; a repeated id keeps the later entry.
     */
    public static HashMap<String, String> getAllPlacementKeys(JSONObject jsonObject) {
        HashMap<String, String> keys = new HashMap<>();
        try {
            JSONArray jsonArray = jsonObject.optJSONArray(PLACEMENTS);
            if (jsonArray == null) {
                return keys;
            }
            int placementConunts = jsonArray.length();
            for (int i = 0; i < placementConunts; i++) {
                // A non-object element throws here and ends the loop through the catch below.
                JSONObject item = (JSONObject) jsonArray.get(i);
                Iterator<String> iterSaved = item.keys();
                while (iterSaved.hasNext()) {//每次广告位 有 且只有一个 key
                    String storedPlacementId = iterSaved.next();
                    if (!TextUtils.isEmpty(storedPlacementId)) {
                        keys.put(storedPlacementId, item.get(storedPlacementId).toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "getAllPlacementKeys() exception = " + e.getMessage());
        }
        return keys;
    }

    /**
     * Sends one event describing a single unit plus the current config; a null unit sends nothing,
     * and force is passed to sendEvent unchanged.
     */
    static void rewardCompletedUpload(AdUnit adUnit, String eventName, boolean force) {
        if (adUnit == null) {
            return;
        }
        LogUtil.i(TAG, "rewardCompletedUpload: " + eventName + " " + adUnit.toString());
        Bundle bundle = new Bundle();
        bundle.putString("placement", adUnit.getPlacementId());
        bundle.putString("platform", adUnit.getPlatform().getName());
        bundle.putString("unit_priority", String.valueOf(adUnit.getPriority()));
        bundle.putString("configName", AdHelper.getInstance().getConfigName());
        bundle.putString("config_version", String.valueOf(AdHelper.getInstance().getConfigVersion()));
        bundle.putString("ad_id", adUnit.getAdUnitIdNoPlatform());
        AdHelper.getInstance().sendEvent(true, eventName, bundle, force);
    }

    /**
     * @param placementId  保存  placement  的   统计数据
     * @param unitsCurrent 每次内存中 列表中 unit
     */
    static void saveStatistic(String placementId, List<AdUnit> unitsCurrent) {
        // All work runs on the executor, so unitsCurrent is read, merged and finally reset on
        // another thread after this method returns.
        LogUtil.i(TAG, "saveStatistic()  placementid =  " + placementId);
        ExecutorUtils.runExecutorService(() -> {
            String localFilename = getFileName();
            List<AdUnit> unitsFinal;
            boolean modifySuccess = false;

            // Any setting other than "next_init", including empty or null, takes the timed path;
            // ShowSummaryManager receives the same units in both paths.
            if (!"next_init".equals(AdHelper.getInstance().getSummaryReport())) {
                //每X分钟上传广告数据，先load广告 ，load成功后累加统计项数据，
                // 等到符合上传时间要求后上传累加后统计数据，这里关键在于 记录 load 成功广告累加数据
                ShowSummaryManager.saveStatistic(placementId, unitsCurrent);
                saveXminutes(placementId, unitsCurrent);
                // Returning here skips the next_init file logic; saveXminutes resets the in-memory
                // counters itself.
                return;
            }

            //从本地获取广告 统计数据
            Object content = FileUtils.read(localFilename);
            // A null read starts a fresh document holding only this placement.
            if (content == null) {
                //第一次装载广告数据
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    JSONObject newpl = new JSONObject();
                    newpl.put(placementId, JsonUtils.adUnits2Json(unitsCurrent));
                    jsonArray.put(newpl);
                    jsonObject.put(PLACEMENTS, jsonArray);
                    jsonObject.put(StatisticManager.APPVERSION, AdHelper.getInstance().getAppVersion());
                    jsonObject.put(StatisticManager.CONFIG, generateKeyByConfigNameVersion());
                    LogUtil.i(TAG, "saveStatistic()  file not have content ,first store data = " + jsonObject.toString());
                    // The LTV of the new units is appended even if the write below fails.
                    LTVManager.appendLTV2File(LTVManager.getAdUnitListProduceLtv(unitsCurrent));
                    // Stays false when an exception is thrown, which keeps the in-memory counters
                    // so the next save adds them again.
                    modifySuccess = FileUtils.write(jsonObject.toString(), localFilename);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "saveStatistic() first write data exception  =  " + e.getMessage() + "  cause = " + e.getCause());
                }
            } else {
                //本地有存储的广告数据
                try {
                    LogUtil.i(TAG, "saveStatistic() get local file data   = " + content.toString());
                    // A non-string or malformed content throws and is caught below, leaving memory
                    // untouched.
                    JSONObject jsonObject = new JSONObject((String) content);
                    HashMap<String, String> keys = getAllPlacementKeys(jsonObject);
                    // A placement not yet stored is parsed from an empty string; the result is
                    // then extended by appendStatistic.
                    List<AdUnit> units = JsonUtils.json2AdUnits(keys.containsKey(placementId) ? keys.get(placementId) : "");

                    // Taken from the new units only, so the LTV file receives this increment
                    // rather than the accumulated total.
                    double temp = LTVManager.getAdUnitListProduceLtv(unitsCurrent);
                    appendStatistic(unitsCurrent, units);
                    unitsFinal = units;
                    JSONObject newpl = new JSONObject();
                    newpl.put(placementId, JsonUtils.adUnits2Json(unitsFinal));

                    // Removing the old entry before appending keeps one entry per placement; the
                    // merged entry moves to the end of the array.
                    removeJsonByPlacement(placementId, jsonObject);
                    //添加到 最后
                    jsonObject.getJSONArray(StatisticManager.PLACEMENTS).put(newpl);
                    LTVManager.appendLTV2File(temp);
                    jsonObject.remove(StatisticManager.APPVERSION);
                    jsonObject.put(StatisticManager.APPVERSION, AdHelper.getInstance().getAppVersion());
                    jsonObject.put(StatisticManager.CONFIG, generateKeyByConfigNameVersion());
                    LogUtil.i(TAG, "saveStatistic() rewrite data = " + jsonObject.toString());
                    modifySuccess = FileUtils.write(jsonObject.toString(), localFilename);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "saveStatistic() rewrite data   exception =  " + e.getMessage() + "  cause = " + e.getCause());
                }
            }
            ShowSummaryManager.saveStatistic(placementId, unitsCurrent);
            // Counters are reset only when the file was written, so a failed save is retried with
            // the same counts next time.
            resetMemoryData(modifySuccess, unitsCurrent);
        });
    }

    /**
     * Same merge as the next_init branch, plus a creation timestamp and a due-upload check before
     * writing. It runs on the executor thread started by saveStatistic.
     */
    private static void saveXminutes(String placementId, List<AdUnit> unitsCurrent) {
        String localFileName = getFileName();
        List<AdUnit> unitsFinal;
        boolean modifySuccess = false;

        Object content = FileUtils.read(localFileName);
        if (content == null) {
            //第一次保存
            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                JSONObject newpl = new JSONObject();
                newpl.put(placementId, JsonUtils.adUnits2Json(unitsCurrent));
                jsonArray.put(newpl);
                jsonObject.put(StatisticManager.PLACEMENTS, jsonArray);
                // Set only when the file is created; later saves keep it until resetTimeStamp
                // replaces it after an upload.
                jsonObject.put(StatisticManager.TIMESTAMP, System.currentTimeMillis()); //第一次存储 的时间戳
                jsonObject.put(StatisticManager.APPVERSION, AdHelper.getInstance().getAppVersion());
                jsonObject.put(StatisticManager.CONFIG, generateKeyByConfigNameVersion());
                LogUtil.i(TAG, "saveXminutes()  文件内没有内容，第一次存储数据 = " + jsonObject.toString());
                LTVManager.appendLTV2File(LTVManager.getAdUnitListProduceLtv(unitsCurrent));
                modifySuccess = FileUtils.write(jsonObject.toString(), localFileName);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, "saveXminutes() 第一次写入数据 发生异常 =  " + e.getMessage() + "  cause = " + e.getCause());
            }

        } else {
            //已有缓存数据 ，如果超过X 分钟则上报
            try {
                LogUtil.i(TAG, "saveXminutes() get local file data  = " + content.toString());

                JSONObject jsonObject = new JSONObject((String) content); //文件 不为空
                HashMap<String, String> keys = getAllPlacementKeys(jsonObject);
                List<AdUnit> units = JsonUtils.json2AdUnits(keys.containsKey(placementId) ? keys.get(placementId) : "");

                double tempLTV = LTVManager.getAdUnitListProduceLtv(unitsCurrent); //最近完成一个广告 产生的LTV数据
                // New units unknown to the file are added as the same objects, so serialization
                // below must happen before resetMemoryData clears them.
                appendStatistic(unitsCurrent, units);

                unitsFinal = units;

                JSONObject newpl = new JSONObject();
                newpl.put(placementId, JsonUtils.adUnits2Json(unitsFinal));

                removeJsonByPlacement(placementId, jsonObject); //删除 文件中 对应 placementid 的统计数据
                jsonObject.getJSONArray(StatisticManager.PLACEMENTS).put(newpl); //更新  placement 对应的统计数据
                LTVManager.appendLTV2File(tempLTV);
                jsonObject.remove(StatisticManager.APPVERSION);
                jsonObject.put(StatisticManager.APPVERSION, AdHelper.getInstance().getAppVersion());
                jsonObject.put(StatisticManager.CONFIG, generateKeyByConfigNameVersion());

                // Runs after the merge, so this save's counts are included in an upload; the
                // upload empties placements, and the write below persists that empty state.
                uploadForXminutes(jsonObject);

                LogUtil.i(TAG, "saveXminutes() rewrite data  = " + jsonObject.toString());

                modifySuccess = FileUtils.write(jsonObject.toString(), localFileName);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, "saveXminutes()  rewrite data   exception =  " + e.getMessage() + "  cause = " + e.getCause());
            }
        }
        // With a successful write the counters just merged (and possibly uploaded) are cleared, so
        // they are not reported again.
        resetMemoryData(modifySuccess, unitsCurrent);
    }


    /**
     * Sends one summary event per unit that has any request, fill, no-fill or show count; a null
     * list sends nothing. key and appVersion come from the stored file, not the current state.
     */
    public static void uploadAllAdUnits(List<AdUnit> units, String key, String appVersion) {
        if (units == null) {
            return;
        }
        int size = units.size();
        for (int i = 0; i < size; i++) {
            AdUnit adUnit = units.get(i);
            // zeroStatistic also returns true for null, so adUnit is non-null below.
            if (zeroStatistic(adUnit)) {
                LogUtil.i(TAG, "uploadAllAdUnits()  没有计数，不做上报 unitid =" + (adUnit != null ? adUnit.getAdUnitId() : ""));
                continue;
            }
            Bundle summary = new Bundle();
            summary.putString("ad_id", adUnit.getAdUnitIdNoPlatform());
            summary.putString("placement", adUnit.getPlacementId());
            // The key is the config stored with the data (generateKeyByConfigNameVersion). A file
            // written without one reports the current config.
            summary.putString("configName", getConfigNameBygenerateKey(key));
            summary.putString("config_version", getConfigVersionBygenerateKey(key));
            summary.putString("summary_date", JsonUtils.currentDate());

            initDF();

            // Example: total 3000, two loads, min 1000, max 2000 gives middle 1500 and
            // cost_seconds "1.5,2,1".
            double middle = getMiddle(adUnit);

            summary.putString("cost_seconds",
                    df.format(middle / 1000F) + "," +
                            df.format(adUnit.max_cost_seconds_statistic / 1000F) + "," +
                            df.format(adUnit.min_cost_seconds_statistic / 1000F));
            summary.putString("ad_type", adUnit.getAdType().name);
            summary.putString("platform", adUnit.getPlatform().name);
            summary.putString("unit_priority", adUnit.getPriority() + "");
            // Reported request is never below fill plus no-fill.
            summary.putString("request", getRequestStatistic(adUnit));
            // For InMobi or Facebook interstitial and rewarded units with more true shows than
            // fills, fill is reported as the true show count; fill 2 and true_show 3 sends fill
            // "3".
            if (inmobiFillStatistic(adUnit)) {
                summary.putString("fill", adUnit.true_show_statistic + "");
            } else if (facebookFillStatistic(adUnit)) {
                summary.putString("fill", adUnit.true_show_statistic + "");
            } else {
                summary.putString("fill", adUnit.fill_statistic + "");
            }
            summary.putString("no_fill", adUnit.no_fill_statistic + "");
            summary.putString("show", adUnit.show_statistic + "");
            summary.putString("true_show", adUnit.true_show_statistic + "");
            summary.putString("click", adUnit.click_statistic + "");
            summary.putString("app_version", appVersion);
            summary.putString("retry", adUnit.getRetry_statistic() + "");
            // Reported try_request is never below request.
            summary.putString("try_request", getTryRequestStatistic(adUnit));

            AdHelper.getInstance().sendEvent(true, ADSDK_SUMMARY, summary, true);

            LogUtil.i(TAG, "cost_seconds = " + summary.getString("cost_seconds"));
        }
    }

    /**
     * @return 得到 加载耗时 的中间值
     */
    private static double getMiddle(AdUnit adUnit) {
        // Mean load time is total divided by successful loads in long division (2500 over 2 gives
        // 1250); with no loads the max is used. A mean outside [min, max] is replaced by the
        // midpoint.
        long min = adUnit.min_cost_seconds_statistic;
        long max = adUnit.max_cost_seconds_statistic;

        // When min exceeds max the unit's stored min is lowered to max; the range check below
        // still uses the values read above.
        if (min > max) {
            adUnit.min_cost_seconds_statistic = max;
        }

        double middle = adUnit.load_success_counts_statistic == 0 ?
                adUnit.max_cost_seconds_statistic : (adUnit.total_cost_seconds_statistic / adUnit.load_success_counts_statistic);
        if (middle >= min && middle <= max) {

        } else {
            //错乱的数据 直接以 平均数 取值
            middle = (min + max) / 2;
        }
        return middle;
    }

    private static void initDF() {
        if (df == null) {
            df = new DecimalFormat("#.##");
        }
    }

    /**
     * Removes only the first entry whose key equals placementid and then stops. Exceptions, such
     * as a missing placements array, are swallowed and leave the object as it was.
     */
    public static void removeJsonByPlacement(String placementid, JSONObject jsonObject) {
        LogUtil.i(TAG, "removeJsonByPlacement()   placementid = " + placementid);
        try {
            JSONArray jsonArray = jsonObject.getJSONArray(StatisticManager.PLACEMENTS);
            int counts = jsonArray.length();
            for (int i = 0; i < counts; i++) {
                JSONObject item = (JSONObject) jsonArray.get(i);
                Iterator<String> iterator = item.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (!TextUtils.isEmpty(key) && key.equals(placementid)) {
                        LogUtil.i(TAG, "removeJsonByPlacement()  真正删除的 placementid = " + placementid);
                        // JSONArray.remove exists from API 19; below that the entry stays in the
                        // array as an empty object, which getAllPlacementKeys skips because it has
                        // no keys.
                        if (Build.VERSION.SDK_INT >= 19) {
                            jsonArray.remove(i);
                        }
                        item.remove(placementid);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除 本地存储数据文件 中所有广告单元集合
     *
     * @param jsonObject
     */
    public static void removeJsonAllPlacement(JSONObject jsonObject) {
        LogUtil.i(TAG, "removeJsonAllPlacement() 清除所有广告单元集合");
        try {
            // Replaced by an empty array rather than only removed, so later
            // getJSONArray(PLACEMENTS).put calls still succeed.
            jsonObject.remove(StatisticManager.PLACEMENTS);
            jsonObject.put(StatisticManager.PLACEMENTS, new JSONArray());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "removeJsonAllPlacement() exception = " + e.getMessage());
        }
    }

    /**
     * 超过 后端要求的上传时间 时，上报数据并重置时间戳、清空广告位数据
     *
     * @param jsonObject
     */
    public static void uploadForXminutes(JSONObject jsonObject) throws JSONException {
        // A missing timestamp reads as -1, which overXminutes treats as not due, so a file without
        // one is never uploaded here.
        long timestamp = jsonObject.optLong(TIMESTAMP, -1);
        if (overXminutes(timestamp)) {
            LogUtil.i(TAG, "uploadForXminutes()  超过 后端设置的 分钟，开始  上报 ");
            //上传文件 中的所有 广告数据
            HashMap<String, String> keys = getAllPlacementKeys(jsonObject);
            for (Map.Entry<String, String> item : keys.entrySet()) {
                String placementKey = item.getKey();
                String data = item.getValue();
                if (!TextUtils.isEmpty(data)) {
                    List<AdUnit> units = JsonUtils.json2AdUnits(data);
                    LogUtil.i(TAG, " x_minutest_mode upload =    adCounts = " + units.size() + "  placement = " + placementKey + "  data = " + data);
                    // Config and app version are the ones stored with the data.
                    uploadAllAdUnits(units, jsonObject.optString(CONFIG, ""), jsonObject.optString(APPVERSION, ""));
                }
            }

            // These changes exist only in memory; the caller must write the object back, as
            // saveXminutes and uploadXminutesFileForInit do, or the same data is uploaded again.
            resetTimeStamp(jsonObject);
            jsonObject.remove(StatisticManager.APPVERSION);
            //清空所有广告位数据
            removeJsonAllPlacement(jsonObject);
        }
    }

    /**
     * Compares whole elapsed minutes with the summary report value. An empty value returns false;
     * "30" parses as 30, "7.9" falls back to Double and truncates to 7, and a non-numeric value
     * throws NumberFormatException to the caller.
     */
    public static boolean overXminutes(long timeStampValue) {
        long current = System.currentTimeMillis();
        // Truncating division, so 90 seconds counts as 1 minute.
        long minuteDuration = (current - timeStampValue) / (60 * 1000);

        String reportFrequencySeconds = AdHelper.getInstance().getSummaryReport();
        if (TextUtils.isEmpty(reportFrequencySeconds)) {
            return false;
        }
        long boundary;
        try {
            boundary = Long.valueOf(reportFrequencySeconds);
        } catch (Exception e) {
            boundary = (long) Double.valueOf(reportFrequencySeconds).doubleValue();
        }

        LogUtil.i(TAG, "overXminutes() = " + (minuteDuration >= boundary) + "    已经经过的时间 = " + minuteDuration + "   后端控制时间 = " + boundary);

        // A stored time in the future (clock moved back) counts as due, which uploads the data and
        // resets the timestamp to now.
        if (minuteDuration < 0) {
            return true; //时间戳有错误，可能有些手机设置日期时间 不正确造成的问题
        }
        //存储值不等于 默认值，并且 已经经过的时间  大于 后端设置的 时间
        return !(timeStampValue == -1) && (minuteDuration >= boundary);
    }

    /**
     * Starts a new reporting window measured by overXminutes.
     */
    public static void resetTimeStamp(JSONObject jsonObject) throws JSONException {
        long timestamp = System.currentTimeMillis();
        LogUtil.i(TAG, "resetTimeStamp（）  之前 时间戳 = " + jsonObject.optLong(TIMESTAMP, -1));
        jsonObject.remove(StatisticManager.TIMESTAMP);
        jsonObject.put(StatisticManager.TIMESTAMP, timestamp);
        LogUtil.i(TAG, "resetTimeStamp()  重置时间戳 = " + timestamp);

    }

    private static String getFileName() {
        // Uses the same "next_init" test as saveStatistic, so both agree on which file holds the
        // data.
        String summaryReport = AdHelper.getInstance().getSummaryReport();
        if ("next_init".equals(summaryReport)) {
            return ADSDK_STATISTIC_NEXT_INIT_FILE_NAME;
        } else {
            return ADSDK_STATISTIC_X_MINUTES_FILE_NAME;
        }
    }

    /**
     * Returns the "adsdk" directory inside the app files directory, creating it when absent;
     * returns null when no application is set.
     */
    static File getStorageFileParentPath() {
        if (AdHelper.getApplication() == null) {
            return null;
        }
        File cacheDir = AdHelper.getApplication().getFilesDir();
        String dirPath = cacheDir.getPath();
        if (dirPath != null) {
            // Avoids a doubled separator when the path already ends with a slash.
            if (dirPath.endsWith("/")) {
                dirPath = dirPath + "adsdk";
            } else {
                dirPath = dirPath + "/adsdk";
            }
        }

        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    /**
     * True for null or when request, fill, no-fill and show are all zero; clicks and true shows
     * alone do not count.
     */
    static boolean zeroStatistic(AdUnit adUnit) {
        if (adUnit == null) {
            return true;
        }
        return adUnit.request_statistic == 0 && adUnit.fill_statistic == 0 && adUnit.no_fill_statistic == 0 && adUnit.show_statistic == 0;
    }

    static boolean facebookFillStatistic(AdUnit adUnit) {
        return adUnit.getPlatform() == Platform.FACEBOOK
                && (adUnit.getAdType() == AdType.INTERSTITIAL || adUnit.getAdType() == AdType.REWARDED)
                && adUnit.true_show_statistic > adUnit.fill_statistic;
    }

    static boolean inmobiFillStatistic(AdUnit adUnit) {
        return adUnit.getPlatform() == Platform.INMOBI
                && (adUnit.getAdType() == AdType.INTERSTITIAL || adUnit.getAdType() == AdType.REWARDED)
                && adUnit.true_show_statistic > adUnit.fill_statistic;
    }


    /**
     * Example: request 3, fill 2, no-fill 2 returns "4", because every fill or no-fill implies a
     * request.
     */
    static String getRequestStatistic(AdUnit adUnit) {
        if (adUnit == null) {
            return "0";
        }
        long tempreqsut = adUnit.fill_statistic + adUnit.no_fill_statistic;
        if (adUnit.request_statistic < tempreqsut) {
            LogUtil.i(TAG, "getRequestStatistic()  " + "adid =" + adUnit.getAdUnitId() + "  request = "
                    + adUnit.request_statistic + "    fill = " + adUnit.fill_statistic + "    not_fill = " + adUnit.no_fill_statistic);
            return tempreqsut + "";
        }
        return adUnit.request_statistic + "";
    }

    /**
     * 如果尝试调用次数 少于 request 调用次数，使用 request次数
     * 否则使用 尝试 次数
     */
    static String getTryRequestStatistic(AdUnit adUnit) {
        // Example: try_request 2 with request 5 returns "5"; try_request 7 returns "7".
        if (adUnit == null) {
            return "0";
        }
        if (adUnit.getTry_request_statistic() < adUnit.request_statistic) {
            return adUnit.request_statistic + "";
        }
        return adUnit.getTry_request_statistic() + "";
    }


    /**
     * Merges result into inFileList by unit id. Unknown units are appended by reference; known
     * ones get counters and total time summed, the larger max, the new ad type, and the smaller
     * nonzero min.
     */
    private static void appendStatistic(List<AdUnit> result, List<AdUnit> inFileList) {
        for (AdUnit el : result) {
            AdUnit temp = fileListContainAdUnit(inFileList, el);
            if (temp == null) {
                inFileList.add(el);
            } else {
                temp.request_statistic += el.request_statistic;
                temp.fill_statistic += el.fill_statistic;
                temp.no_fill_statistic += el.no_fill_statistic;
                temp.show_statistic += el.show_statistic;
                temp.true_show_statistic += el.true_show_statistic;
                temp.click_statistic += el.click_statistic;
                temp.setRetry_statistic(temp.getRetry_statistic() + el.getRetry_statistic());
                temp.setTry_request_statistic(temp.getTry_request_statistic() + el.getTry_request_statistic());
                temp.load_success_counts_statistic += el.load_success_counts_statistic;
                temp.setAdType(el.getAdType());

                temp.total_cost_seconds_statistic += el.total_cost_seconds_statistic;

                temp.max_cost_seconds_statistic = Math.max(temp.max_cost_seconds_statistic, el.max_cost_seconds_statistic);
                // A zero new min is treated as no record; a stored min of 0 takes the new one, so
                // stored 0 and new 800 give 800, stored 500 and new 800 give 500.
                if (el.min_cost_seconds_statistic != 0) {
                    //如果记录值 为0 ，则我们认为 问题
                    temp.min_cost_seconds_statistic = temp.min_cost_seconds_statistic == 0 ? el.min_cost_seconds_statistic : Math.min(temp.min_cost_seconds_statistic, el.min_cost_seconds_statistic);
                }
            }
        }
    }

    /**
     * Linear search by getAdUnitId equality returning the first match; null entries and a null
     * data unit never match.
     */
    private static AdUnit fileListContainAdUnit(List liststored, AdUnit data) {
        int s = liststored.size();
        for (int i = 0; i < s; i++) {
            AdUnit obj = (AdUnit) liststored.get(i);
            if (obj != null && data != null && data.getAdUnitId().equals(obj.getAdUnitId())) {
                return obj;
            }
        }
        return null;
    }


    /**
     * Clears the statistics of every non-null unit only after a successful write; otherwise the
     * counters stay and are merged again on the next save.
     */
    private static void resetMemoryData(boolean isSuccess, List<AdUnit> units) {
        if (isSuccess && units != null) {
            int size = units.size();
            for (int i = 0; i < size; i++) {
                AdUnit item = units.get(i);

                if (item != null) {

                    if (item.true_show_statistic != 0) {
                        LogUtil.i(TAG, "resetMemoryData() 充值数据前  true_show_statistic 有值的 广告 adunitid = " + item.getAdUnitId() + "   true_show_statistic = " + item.true_show_statistic + "   ecpm = " + item.ecpm);
                    }

                    item.resetStatistic();
                }
            }

            LogUtil.i(TAG, "resetMemoryData()  success");
        }
    }

    /**
     * Checks the timed file in the background and uploads it when due, only while the setting is
     * not "next_init". The object is written back even when nothing was due, leaving its content
     * unchanged.
     */
    public static void uploadXminutesFileForInit() {
        try {
            ExecutorUtils.runExecutorService(() -> {
                File parentDir = getStorageFileParentPath();
                if (parentDir == null) {
                    return;
                }
                File storeFile = new File(parentDir, ADSDK_STATISTIC_X_MINUTES_FILE_NAME);
                if (storeFile.exists()) {
                    try {
                        Object object = FileUtils.read(ADSDK_STATISTIC_X_MINUTES_FILE_NAME);
                        if (object != null) {
                            JSONObject jsonObject = new JSONObject((String) object);
                            if (!"next_init".equals(AdHelper.getInstance().getSummaryReport())) {
                                uploadForXminutes(jsonObject);
                                LogUtil.i(TAG, "uploadXminutesFileForInit() saveXminutes() 再次 写入 数据 = " + jsonObject.toString());
                                FileUtils.write(jsonObject.toString(), ADSDK_STATISTIC_X_MINUTES_FILE_NAME);
                            }
                        }

                    } catch (Exception e) {
                        // Read, parse and upload failures end up here, leaving the file as it was.
                        e.printStackTrace();
                        LogUtil.e(TAG, "uploadXminutesFileForInit 1 异常 = " + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // Covers failures while submitting the task to the executor.
            e.printStackTrace();
            LogUtil.e(TAG, "uploadXminutesFileForInit 2 异常 = " + e.getMessage());
        }
    }



    /**
     * Uploads every placement of the next_init file and then deletes it, whatever the current mode
     * is. The existence check runs on the calling thread, the read and upload on the executor.
     */
    public static void uploadNextInitStatistic() {
        try {
            File parentDir = getStorageFileParentPath();
            if (parentDir == null) {
                return;
            }
            LogUtil.i(TAG, "getStorageFileParentPath dir = " + parentDir.getPath());
            File storeFile = new File(parentDir, ADSDK_STATISTIC_NEXT_INIT_FILE_NAME);
            if (storeFile.exists()) {
                ExecutorUtils.runExecutorService(() -> {
                    try {
                        Object object = FileUtils.read(StatisticManager.ADSDK_STATISTIC_NEXT_INIT_FILE_NAME);
                        JSONObject jsonObject = new JSONObject((String) object);
                        HashMap<String, String> keys = getAllPlacementKeys(jsonObject);
                        for (Map.Entry<String, String> item : keys.entrySet()) {
                            String placementKey = item.getKey();
                            String data = item.getValue();
                            if (!TextUtils.isEmpty(data)) {
                                List<AdUnit> units = JsonUtils.json2AdUnits(data);
                                LogUtil.i(TAG, " NEXT_INIT start upload   adCounts = " + units.size() + "  placement = " + placementKey + "  data  = " + data);
                                uploadAllAdUnits(units, jsonObject.optString(CONFIG, ""), jsonObject.optString(APPVERSION, ""));
                            }
                        }
                        // Deletion happens only after all events are sent; an exception earlier
                        // keeps the file so it is uploaded on a later call.
                        if (storeFile.delete()) {
                            LogUtil.i(TAG, " NEXT_INIT  start upload ,delete cache file ");
                        }
                    } catch (Exception e) {
                        // A null read makes the JSONObject constructor throw, so the file is kept
                        // in that case as well.
                        e.printStackTrace();
                        LogUtil.e(TAG, " NEXT_INIT  uploda 1 exception  " + e.getMessage() + "   cause = " + e.getCause());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, " NEXT_INIT upload 2 exception  " + e.getMessage() + "   cause = " + e.getCause());
        }
    }
}

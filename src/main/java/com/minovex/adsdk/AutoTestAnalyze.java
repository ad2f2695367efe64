/*
 * Test-run helpers that print collected per-unit statistics to the log. printAutoTestResult logs
 * request, fill, no-fill and true-show counts for units with nonzero statistics. printAllLog reads
 * the saved statistics file on a background executor, rebuilds AdUnits for each placement and
 * prints them as JSON through printLog2Console, which splits long strings into chunks. The
 * singleton is created lazily with double-checked locking.
 */
package com.minovex.adsdk;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.util.LogUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AutoTestAnalyze {
    private static final String TAG = "ADSDK_AutoTest";
    private static AutoTestAnalyze instance;

    static final String TESTADSDK = "testadsdk";

    public static AutoTestAnalyze getInstance() {
        if (instance == null) {
            synchronized (AdsdkCrashHandler.class) {
                if (instance == null) {
                    instance = new AutoTestAnalyze();
                }
            }
        }
        return instance;
    }


    private static final int SHOW_COUNTS_LIMINT = 100;

    private int mCurrentNumbers = 1;

    void testForceShow(PlacementAdUnits adUnits, AdUnit adUnit) {

    }

    Adapter generateTestAdapter(Platform platform, Application application, String placementId) {
        return null;
    }


    public static void printAutoTestResult(List<AdUnit> adUnits) {
        if (adUnits == null) {
            return;
        }

        int size = adUnits.size();
        for (int i = 0; i < size; i++) {
            AdUnit adUnit = adUnits.get(i);
//            判断统计数据是否有效
            if (StatisticManager.zeroStatistic(adUnit)) {
                continue;
            }

            Bundle bundle = new Bundle();
            bundle.putString("ad_type", adUnit.getAdType().name);
            bundle.putString("platform", adUnit.getPlatform().name);
            bundle.putString("unit_priority", adUnit.getPriority() + "");


            String request = StatisticManager.getRequestStatistic(adUnit);
            String fill = "";
//            是否是facebook网盟  或者inmobi 网盟，然后判断
            if (StatisticManager.facebookFillStatistic(adUnit)) {
                fill = adUnit.true_show_statistic + "";
            } else if (StatisticManager.inmobiFillStatistic(adUnit)) {
                fill = adUnit.true_show_statistic + "";
            } else {
                fill = adUnit.fill_statistic + "";
            }
            // The columns are the id without platform, request, fill, no-fill and true-show.
            LogUtil.i(TAG, adUnit.getAdUnitIdNoPlatform() + "  " + request + "  " + fill + "  " + adUnit.no_fill_statistic + "  " + adUnit.true_show_statistic);
        }
    }


    public static void printLog2Console(String TAG, String logString) {
        // The chunk length is 2001 minus the tag length. With the 21-character tag used by
        // printAllLog each piece is 1980 characters, so a 4000-character string logs as 1980, 1980
        // and 40.
        int p = 2001 - TAG.length();
        while (logString.length() > p) {
            String logPrint = logString.substring(0, p);
            LogUtil.i(TAG, logPrint);
            logString = logString.substring(p);
        }
        LogUtil.i(TAG, logString);
    }


    public void printAllLog() {
        try {
            File dir = StatisticManager.getStorageFileParentPath();
            if (dir == null) {
                return;
            }
            LogUtil.i(TAG, "getStorageFileParentPath dir = " + dir.getPath());
            // Nothing is printed unless this file exists in the storage directory.
            final File next_init_file = new File(dir, "adsdk_statistic_next_init");
            if (!next_init_file.exists()) {
                return;
            }
            // Reading, printing and deleting run on the executor, so the method may return before
            // any output appears. The outer catch covers only setup and scheduling.
            ExecutorUtils.runExecutorService(() -> {
                try {
                    String nextInitJson = (String) FileUtils.read("adsdk_statistic_next_init");
                    Map<String, String> map = StatisticManager.getAllPlacementKeys(new JSONObject(nextInitJson));
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        String placementEntryJSONStr = entry.getValue();
                        if (TextUtils.isEmpty(placementEntryJSONStr)) {
                            continue;
                        }
                        List<AdUnit> adUnits = JsonUtils.json2AdUnits(placementEntryJSONStr);
// 设置request  与 try_request
                        int size = adUnits.size();
                        for (int i = 0; i < size; i++) {
                            AdUnit adUnit = adUnits.get(i);
                            // Request and try-request counts are replaced with the values
                            // StatisticManager returns for each unit before printing.
                            adUnit.request_statistic = Long.valueOf(StatisticManager.getRequestStatistic(adUnit));
                            adUnit.setTry_request_statistic(Long.valueOf(StatisticManager.getTryRequestStatistic(adUnit)));
                        }

                        printLog2Console("ADSDK_AutoTest  ==== ", JsonUtils.adUnits2Json(adUnits));
                    }
                    // The file is deleted only after every placement has been printed; an
                    // exception earlier leaves it in place for the next call.
                    if (next_init_file.delete()) {
                        LogUtil.i("ADSDK_AutoTest", " NEXT_INIT  start upload ,delete cache file ");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("ADSDK_AutoTest", " 1 exception  " + e.getMessage() + "   cause = " + e.getCause());
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("ADSDK_AutoTest", " 2 exception  " + e.getMessage() + "   cause = " + e.getCause());
        }
    }
}

/*
 * Loads the A/B test config JSON kept in a private app file and starts a background refresh when
 * one is due. loadConfig first gives the user a persistent group id. When assets merging is
 * enabled and the app version code has changed, it rebuilds the cache from the disk copy and the
 * assets default; otherwise it returns the disk copy as is. Unless the last request falls within
 * the gap time, it then starts an AbRequestTask, which later calls saveConfig to combine server
 * data into the same file. One shared Gson writes whole-number doubles without decimals.
 */
package com.minovex.abtest.business;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import sdk.abtest.core.util.AbUtils;
import sdk.abtest.core.util.AssetsUtils;
import sdk.abtest.core.util.StreamUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.minovex.abtest.model.AbFinalData;
import com.minovex.abtest.model.AbInitParams;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Random;

public class AbConfigManager {
    /**
     * Key of the time in ms of the last finished request; AbRequestTask.onPostExecute writes it
     * and loadConfig reads it to throttle requests.
     */
    public static final String LAST_REQUEST_TIME = "abtest-v4-last_request_time";

    private Context context;

    /**
     * Shared by the static methods and by AbRequestTask through saveConfig, so every write of the
     * cache uses the same number format.
     */
    private static Gson gson;
    static {
        GsonBuilder newBuilder = new GsonBuilder();
        // 整数值的Double序列化为不带小数的数字
        JsonSerializer<Double> jsonSerializer = (src, typeOfSrc, serializationContext) -> {
            // e.g. 3.0 equals its long value 3 and is written as 3, while 2.5 fails the check and
            // stays 2.5.
            if (src == src.longValue()) {
                return new JsonPrimitive(src.longValue());
            }
            return new JsonPrimitive(src);
        };
        newBuilder.registerTypeAdapter(Double.class, jsonSerializer);
        gson = newBuilder.create();
    }


    /**
     * Replaces the whole file; errors are only printed, so the caller cannot tell that a write
     * failed.
     */
    private static void writeDiskCache(Context context, String value) {
        try {
            FileOutputStream fos = context.openFileOutput("abtestV4DiskCache", Context.MODE_PRIVATE);
            StreamUtils.writeString(value, fos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file does not exist yet, as on first launch, or cannot be read.
     */
    private static String readDiskCache(Context context) {
        String result = null;
        try {
            FileInputStream fis = context.openFileInput("abtestV4DiskCache");
            result = StreamUtils.readString(fis, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the config to use now, which can be null when no cache exists and the merge branch
     * is skipped; server data arrives later through the request callback, not through this return
     * value.
     */
    public String loadConfig(AbInitParams initParams) {
        context = initParams.getContext();
        // Must happen before the task starts, because fetchConfig sends this value as
        // abTestGroupId.
        initParams.setGroupId(getGroupId(context));
        String result;
        int lastCode = AbUtils.getInt(context, "abtest-v4-last_version_code", 0);
        int curCode = AbUtils.getVersionCode(context);
        // The stored version code is updated only after the rebuilt cache is written, so this
        // branch runs once per app version.
        if (initParams.isUpgradeMergeAssetsConfig() && curCode != lastCode) {
            String diskData = readDiskCache(context);
            String localConfigData = loadAssetsConfig(initParams);
            AbFinalData finalData = AbFinalData.createFrom(gson, diskData, localConfigData);
            result = gson.toJson(finalData);
            writeDiskCache(context, result);
            AbUtils.putInt(context, "abtest-v4-last_version_code", curCode);
        } else {
            result = readDiskCache(context);
        }

        long gapTime = initParams.getRequestGapTime();
        // A gap of 0 turns throttling off; with a gap of 3600000, a last request 4000000 ms ago
        // triggers a new one and one 1000 ms ago does not; the stored time defaults to 0, so the
        // first run always requests.
        if (gapTime == 0 || System.currentTimeMillis() - AbUtils.getLong(context, LAST_REQUEST_TIME, 0L) > gapTime) {
            new AbRequestTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    initParams,
                    result
            );
        }

        return result;
    }

    /**
     * Throws on empty asset content, which aborts loadConfig on the upgrade path.
     */
    private String loadAssetsConfig(AbInitParams params) {
        String jsonData = AssetsUtils.readFile(params.getContext(), params.getDefaultConfigFileName());
        if (TextUtils.isEmpty(jsonData)) {
            throw new RuntimeException("assets文件内容不能为空");
        }
        AbFinalData localData = AbFinalData.createFromAssetsData(params.getContext(), gson, getGroupId(context), jsonData);
        return gson.toJson(localData);
    }

    /**
     * Random id in 0..999999999, created once and then reused, so the user stays in the same group
     * across launches.
     */
    public String getGroupId(Context context) {
        String groupId = AbUtils.getString(context, "abtest-v4-groupId");
        if (TextUtils.isEmpty(groupId)) {
            groupId = String.valueOf(new Random().nextInt(1000000000));
            AbUtils.putString(context, "abtest-v4-groupId", groupId);
        }
        return groupId;
    }

    /**
     * Called on the task's background thread with the raw server response, which is combined with
     * the current disk cache before the file is overwritten.
     */
    protected static void saveConfig(Context context, String newData) {
        AbFinalData finalData = AbFinalData.createFrom(gson, readDiskCache(context), newData);
        writeDiskCache(context, gson.toJson(finalData));
    }
}

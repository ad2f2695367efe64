/*
 * Base for per-network ad settings. Each subclass gets its platform at construction and implements
 * Init to start that network's SDK. App ID and sign come from JSON, or lazily from a process-wide
 * key/value table filled through SetADPlatformKeyValue, which works even before any settings
 * object exists. CheckValid probes that the classes named by EnsureFiles can be loaded.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.minovex.adsdk.adsdk_lib.impl.utils.JsonUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADConfigUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class ADPlatformSetting {
    /**
     * Shared by all platforms and created on the first Set call, so a Get before any Set returns
     * "" without allocating.
     */
    private static HashMap<String, String> g_platformSettings;

    private String mAppID = "";
    private String mAppSign = "";

    ADPlatform mAdPlatform;

    public static void SetADPlatformKeyValue(ADPlatform adPlatform, String key, String value) {
        if (g_platformSettings == null)
            g_platformSettings = new HashMap<>();
        // Example: key "appID" for a platform whose string is "X" is stored under "X_appID".
        // GetADPlatformKeyValue must build the key the same way to find it.
        String realKey = ADConfigUtils.GetADPlatformString(adPlatform) + "_" + key;
        g_platformSettings.put(realKey, value);
    }

    public static String GetADPlatformKeyValue(ADPlatform adPlatform, String key) {
        if (g_platformSettings == null)
            return "";

        String realKey = ADConfigUtils.GetADPlatformString(adPlatform) + "_" + key;
        String result = g_platformSettings.get(realKey);
        // Missing keys and stored null or empty values all come back as "", so callers can test
        // length() without a null check.
        return TextUtils.isEmpty(result) ? "" : result;
    }

    public ADPlatformSetting(ADPlatform adPlatform) {
        this.mAdPlatform = adPlatform;
    }

    public abstract boolean Init(ADManagerImpl adManager);

    /**
     * Returns true when no class names are required. Otherwise it loads each name with
     * Class.forName and stops at the first missing one, logging it and returning false.
     */
    public boolean CheckValid() {
        String[] str = EnsureFiles();
        if (str == null || str.length == 0)
            return true;
        for (int i = 0; i < str.length; ++i) {
            String file = str[i];
            try {
                Class.forName(file);
            } catch (ClassNotFoundException e) {
                ADSDKLog.Log(file + " not found!");
                return false;
            }
        }
        return true;
    }

    /**
     * Subclasses override this to list fully qualified class names that must be loadable; null
     * means nothing to check.
     */
    protected String[] EnsureFiles() {
        return null;
    }

    public String GetTestDeviceID() {
        return "";
    }

    /**
     * Only non-empty JSON values replace the current ID and sign, so a missing key keeps the
     * earlier value.
     */
    public void ParseFromJson(JSONObject jsonObject) {
        String tempStr = JsonUtils.getString(jsonObject, "appID");
        if (tempStr.length() > 0)
            mAppID = tempStr;

        tempStr = JsonUtils.getString(jsonObject, "appSign");
        if (tempStr.length() > 0)
            mAppSign = tempStr;
    }

    /**
     * An empty ID triggers a lookup in the static table, and the result is cached in the field. If
     * the table also has nothing, the lookup repeats on the next call.
     */
    public String GetAppID() {
        if (mAppID.length() == 0) {
            mAppID = GetADPlatformKeyValue(mAdPlatform, "appID");
        }
        return mAppID;
    }

    public String GetAppSign() {
        if (mAppSign.length() == 0) {
            mAppSign = GetADPlatformKeyValue(mAdPlatform, "appSign");
        }
        return mAppSign;
    }

    /**
     * Collects the task IDs the manager holds for this platform, returning null rather than an
     * empty array when there are none.
     */
    public String[] GetAllTaskID(ADManagerImpl adManager) {
        List<String> taskIDs = new ArrayList<>();
        adManager.GetAllTaskIDs(mAdPlatform, taskIDs);
        if (taskIDs.size() == 0)
            return null;
        String[] taskIDArray = new String[taskIDs.size()];
        taskIDs.toArray(taskIDArray);
        return taskIDArray;
    }

    public void ReInit() {
    }

    public void OnApplicationPause(Activity activity, boolean paused) {
    }
}

/*
 * Chooses and stores an A/B test placement name from a config JSON. ParseFromJObject reads the
 * "ABTest" object of name-to-weight pairs, keeps positive weights, draws one name at random in
 * proportion to its weight, saves it and records the config's ABVersion. CheckVersion and IsEnable
 * compare or inspect that ABVersion and clear the saved name when the config is newer than the
 * stored version or disabled. All persisted values go through the nested PlayerPrefs, which uses
 * the application context from MinovexADManager; with no context, writes are skipped and reads
 * return defaults.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import android.content.Context;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.impl.utils.JsonUtils;
import com.minovex.adsdk.adsdk_lib.impl.utils.Preferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class ABVersion {
    public static void SaveABVerionPlacementName(String name)
    {
        PlayerPrefs.SetString("adsdk_ab_name", name);
    }
    /**
     * defaultName is returned only when the key is absent or there is no context.
     */
    public static String GetABVersionPlacementName(String defaultName)
    {
        if (!PlayerPrefs.HasKey("adsdk_ab_name")) {
            return defaultName;
        }
        return PlayerPrefs.GetString("adsdk_ab_name", defaultName);
    }

    private static String SelectABVersionPlacement(
            List<String> names, List<Integer> weight
    )
    {
        // Running sums of the weights, for example weights 3 and 1 become totals 3 and 4.
        List<Integer> totalWeights = new ArrayList<Integer>();
        int len = weight.size();
        for (int i = 0; i < len; ++i)
        {
            totalWeights.add(
                    (i > 0 ? totalWeights.get(i - 1) : 0) + weight.get(i)
            );
        }

        // An empty list returns "" before drawing, since nextInt needs a positive bound.
        if (totalWeights.size() == 0)
        {
            return "";
        }

        // The draw range is 0 up to but excluding the last total, so for totals 3 and 4 index 0 gets
        // values 0 to 2 and index 1 gets 3; each entry gets as many values as its weight.
        int rand = new Random(System.currentTimeMillis()).nextInt(totalWeights.get(totalWeights.size() - 1));
        // With positive weights the draw is always below the last total, so a match is found; -1
        // would make the result "".
        int idx = -1;
        for (int i = 0; i < len; ++i)
        {
            if (rand < totalWeights.get(i))
            {
                idx = i;
                break;
            }
        }

        if (idx == -1) {
            return "";
        }
        return names.get(idx);
    }

    /**
     * Returns "" when there is no "ABTest" object or no positive weight. In the first case the
     * ABVersion is not stored either.
     */
    public static String ParseFromJObject(JSONObject configJson) {
        JSONObject abTestJson = configJson.optJSONObject("ABTest");
        if (abTestJson == null) {
            return "";
        }

        List<String> names = new ArrayList<String>();
        List<Integer> weights = new ArrayList<Integer>();

        Iterator<String> it = abTestJson.keys();
        while (it.hasNext()) {
            String key = it.next();
            int w = JsonUtils.getInt(abTestJson, key);
            // Non-positive weights are dropped so they can never be drawn.
            if (w <= 0) {
                continue;
            }
            names.add(key);
            weights.add(w);
        }

        String name = SelectABVersionPlacement(names, weights);
        if (name.length() > 0) {
            SaveABVerionPlacementName(name);
        }

        // Recording the version here is what lets a later CheckVersion treat this config as
        // already applied.
        setCurrentUseABVersion(JsonUtils.getInt(configJson, "ABVersion", 0));

        return name;
    }

    /**
     * For example, stored 2 and config 3 clears the saved name and returns false without updating
     * the version. Stored 3 and config 2 stores 2 and returns true.
     */
    public static boolean CheckVersion(JSONObject configJson) {
        int configVersion =  JsonUtils.getInt(configJson, "ABVersion", 0);
        int currentVersion = GetCurrentUseABVersion();

        if (currentVersion < configVersion) {
            ADSDKLog.Log("[abTest]配置文件abVersion版本("+configVersion+")高于当前("+currentVersion+"), 重置abTest");
            SaveABVerionPlacementName("");
            return false;
        }

        setCurrentUseABVersion(configVersion);
        return true;
    }

    public static int GetCurrentUseABVersion() {
        return PlayerPrefs.GetInt("adsdk_ab_version", 0);
    }
    private static void setCurrentUseABVersion(int value) {
        PlayerPrefs.SetInt("adsdk_ab_version", value);
    }

    public static int getConfigVersion() {
        return PlayerPrefs.GetInt("adsdk_config_version", 0);
    }
    public static void setConfigVersion(int value) {
        PlayerPrefs.SetInt("adsdk_config_version", value);
    }

    public static String getConfigName() {
        return PlayerPrefs.GetString("adsdk_config_name", "");
    }
    public static void setConfigName(String value) {
        PlayerPrefs.SetString("adsdk_config_name", value);
    }

    /**
     * A config without ABVersion reads as 0, so it is treated as disabled and any saved name is
     * cleared.
     */
    public static boolean IsEnable(JSONObject configJson) {
        int configVersion =  JsonUtils.getInt(configJson, "ABVersion", 0);
        if (configVersion <= 0) {
            SaveABVerionPlacementName("");
            return false;
        }
        return true;
    }

    /**
     * Thin wrapper over Preferences keyed by string names; each call first checks for an
     * application context and falls back to a no-op or the default value.
     */
    static class PlayerPrefs {

        private static Context getContext() {
            return MinovexADManager.getApplicationContext();
        }
        public static boolean HasKey(String name) {
            Context context = getContext();
            if (context == null) {
                return false;
            }
            return Preferences.contains(context, name);
        }

        public static int GetInt(String name, int defaultValue) {
            if (getContext() == null) {
                return defaultValue;
            }
            return Preferences.getInt(MinovexADManager.getApplicationContext(), name, defaultValue);
        }

        public static void SetInt(String name, int value) {
            if (getContext() == null) {
                return;
            }
            Preferences.setInt(MinovexADManager.getApplicationContext(), name, value);
        }

        public static void SetString(String name, String value) {
            if (getContext() == null) {
                return;
            }
            Preferences.setString(MinovexADManager.getApplicationContext(), name, value);
        }

        public static String GetString(String name, String defaultValue) {
            if (getContext() == null) {
                return defaultValue;
            }
            return Preferences.getString(MinovexADManager.getApplicationContext(), name, defaultValue);
        }
    }
}

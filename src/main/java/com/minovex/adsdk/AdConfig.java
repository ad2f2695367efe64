/*
 * Parses the ad configuration JSON into plain public-field objects. These are the top-level
 * settings, one PlacementInfo per placement holding its AdItem units and their PlacementGroup
 * lists, and one PlatformConfig per ad platform. fromString is the entry point; it fills defaults
 * for optional keys and throws when required ones are missing. After parsing, the lookup methods
 * search platformConfigs by platform name and return the first match or a fallback value.
 */
package com.minovex.adsdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdConfig {
    private static String TAG = "ADSDK_" + "AdConfig";
    /**
     * Equals the default that fromString gives summary_report when the key is absent.
     */
    static final String NEXT_INIT ="next_init";
    static final int GROUP_DEFAULT_WAIT_SECONDS = 20;
    public String configName;
    public int configVersion;
    public int bannerRefreshSeconds;
    public int autoLoadSeconds;
    public List<PlacementInfo> placementInfos;
    public List<PlatformConfig> platformConfigs;
    public String summary_report = "";
    /**
     * -1 is both the field default and the parse default for a missing key.
     */
    public int mopubLoadCounts = -1;
    /**
     * Stays null when the JSON has no ltv_report_limit array.
     */
    public List<Double> ltv_report_limit;
    public static AdConfig fromString(String json) throws JSONException {
        // Null or empty input fails with IllegalArgumentException before any parsing; malformed
        // JSON throws JSONException.
        if (TextUtils.isEmpty(json)) {
            throw new IllegalArgumentException("empty json");
        }
        AdConfig adConfig = new AdConfig();
        JSONObject mainObject = new JSONObject(json);
        adConfig.configName = mainObject.optString("configName", "");
        // Optional top-level keys fall back to defaults: config version 0, banner refresh 25,
        // auto-load 60.
        adConfig.configVersion = mainObject.optInt("configVersion", 0);
        adConfig.summary_report = mainObject.optString("summary_report", "next_init");
        adConfig.mopubLoadCounts = mainObject.optInt("mopubLoadCounts",-1);
        parse_ltv_report_limit(adConfig, mainObject);
        adConfig.bannerRefreshSeconds = mainObject.optInt("bannerRefreshSeconds", 25);
        adConfig.autoLoadSeconds = mainObject.optInt("autoLoadSeconds",60);
        adConfig.placementInfos = new ArrayList<>();

        // placements is required, and any placement that fails PlacementInfo.fromJson aborts the
        // whole parse with JSONException.
        JSONArray placementArray = mainObject.getJSONArray("placements");
        for (int i = 0; i< placementArray.length();i++) {
            JSONObject objPlacementInfo = placementArray.getJSONObject(i);
            adConfig.placementInfos.add(PlacementInfo.fromJson(objPlacementInfo));
        }

        adConfig.platformConfigs = new ArrayList<>();
        // Platform entries keep their JSON order, so the lookups below return the first entry for
        // a platform name.
        JSONArray platformArray = mainObject.optJSONArray("platformCfg");
        for (int i = 0; i< platformArray.length();i++) {
            JSONObject objPlatformInfo = platformArray.getJSONObject(i);
            adConfig.platformConfigs.add(PlatformConfig.fromJson(objPlatformInfo));
        }
        return adConfig;
    }

    private static void parse_ltv_report_limit(AdConfig config, JSONObject mainObject) {
        // optJSONArray gives null for a missing or non-array key, which leaves the list null.
        JSONArray ltv_report_limit = mainObject.optJSONArray("ltv_report_limit");
        if (ltv_report_limit == null) {
            return;
        }
        if (config.ltv_report_limit == null) {
            config.ltv_report_limit = new ArrayList<>();
        }
        // A non-numeric element stops reading: values before it are kept and later ones dropped,
        // e.g. [0.5, "x", 1.0] becomes [0.5].
        try {
            for (int i = 0; i < ltv_report_limit.length(); i++) {
                double val = ltv_report_limit.getDouble(i);
                config.ltv_report_limit.add(val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getFailCountByPlatform(String platform) {
        // Returns the first entry whose platform matches, compared null-safely by
        // TextUtils.equals. It returns -1 when none matches, the same value stored when failCounts
        // was absent, so callers cannot tell the two cases apart.
        if (platformConfigs != null) {
            for (PlatformConfig platformConfig : platformConfigs) {
                if (TextUtils.equals(platformConfig.platform, platform)) {
                    return platformConfig.failCount;
                }
            }
        }
        return PlatformConfig.INVALID_FAIL_COUNT;
    }

    /**
     * Same search; falls back to 300 when no platform matches, the same default used when an entry
     * omits failWaitPeriod.
     */
    public long getFailWaitPeriodByPlatform(String platform) {
        if (platformConfigs != null) {
            for (PlatformConfig platformConfig : platformConfigs) {
                if (TextUtils.equals(platformConfig.platform, platform)) {
                    return platformConfig.failWaitPeriod;
                }
            }
        }
        return PlatformConfig.DEFAULT_FAIL__WAIT_PERIOD;
    }

    /**
     * The three credential lookups return an empty string both when the platform is missing and
     * when its field was absent, since PlatformConfig.fromJson also defaults them to empty.
     */
    public String getPlatformAppKey(String platform) {
        if (platformConfigs != null) {
            for (PlatformConfig platformConfig : platformConfigs) {
                if (TextUtils.equals(platformConfig.platform, platform)) {
                    return platformConfig.appKey;
                }
            }
        }
        return "";
    }

    public String getPlatformAppSign(String platform){
        if (platformConfigs != null) {
            for (PlatformConfig platformConfig : platformConfigs) {
                if (TextUtils.equals(platformConfig.platform, platform)) {
                    return platformConfig.appSign;
                }
            }
        }
        return "";
    }

    public String getplatformAppId(String platform) {
        if (platformConfigs != null) {
            for (PlatformConfig platformConfig : platformConfigs) {
                if (TextUtils.equals(platformConfig.platform, platform)) {
                    return platformConfig.appId;
                }
            }
        }
        return "";
    }

    /**
     * One placement's loading settings and its candidate ad units.
     */
    public static class PlacementInfo {
        static final String SERIAL = "serial";
        public String adType;
        public String placementId;
        /**
         * Read from an integer flag, where only 1 gives true.
         */
        public boolean autoRefresh;
        public boolean autoRequestWhenConsume;
        public boolean parallel = true; // 是否广告并行加载， 默认true
        public boolean customGroup = false; // 默认false
        public int sampleSize;
        public int group_wait_seconds;
        public int loadUntilTopN;   // 取前N个高级对象就停止加载
        public JSONObject group_priority;
        public List<AdItem> optionAdUnits;

        public static PlacementInfo fromJson(JSONObject jsonObject)throws JSONException {
            PlacementInfo placementInfo = new PlacementInfo();
            // adType, placementId and optionAdUnits are required; a missing one throws
            // JSONException.
            placementInfo.adType = jsonObject.getString("adType");
            placementInfo.placementId = jsonObject.getString("placementId");
            // Example: autoRefresh 0 or 2 gives false and an absent key gives true;
            // autoRequestWhenConsume works the same way.
            placementInfo.autoRefresh = jsonObject.optInt("autoRefresh", 1) == 1;
            placementInfo.autoRequestWhenConsume = jsonObject.optInt("autoRequestWhenConsume", 1) == 1;
            placementInfo.parallel = jsonObject.optBoolean("parallel", true);
            placementInfo.customGroup = jsonObject.optBoolean("customGroup", false);
            // A missing group_wait_seconds gives 5 here; group_priority stays null when absent or
            // not an object.
            placementInfo.group_wait_seconds = jsonObject.optInt("group_wait_seconds", 5);
            placementInfo.group_priority = jsonObject.optJSONObject("group_priority");
            // Note the JSON key is sample_size, not the field name.
            placementInfo.sampleSize = jsonObject.optInt("sample_size", 10000); //default value set as 10000
            //int loadUntilTopN; default 值在optionAdUnits设置之后
            placementInfo.optionAdUnits = new ArrayList<>();
            JSONArray array = jsonObject.getJSONArray("optionAdUnits");
            for (int i = 0; i < array.length(); i++) {
                JSONObject objAdItem = array.getJSONObject(i);
                placementInfo.optionAdUnits.add(AdItem.fromJson(objAdItem));
            }
            // 默认的loadUntilTopN就等于广告单元个数
            placementInfo.loadUntilTopN = jsonObject.optInt("loadUntilTopN", placementInfo.optionAdUnits.size());
            return placementInfo;
        }
    }
    /**
     * One candidate ad unit; several fields are read under JSON keys that differ from their names.
     */
    public static class AdItem {
        public String adUnitId;
        public String adUnitPlatform;
        public int adUnitPriority = 0;
        public int retryCount = 1;
        /**
         * The field defaults match the values fromJson uses for missing keys: priority 0, one
         * retry, timeout 120, valid period 3600, weight 0 and price 0.
         */
        public int requestTimeout = 120;
        public int adVliadPeriod = 3600;
        public int weight = 0;
        public double price = 0d;
        public String customGroupName = "" ;
        public int stopWhenNoFill = 0; //默认0, 无填充的时候继续请求
        public List<String> bidders;
        public List<PlacementGroup> groups;

        public static AdItem fromJson(JSONObject adElementObj) throws JSONException {
            AdItem adItem = new AdItem();
            adItem.adUnitId = adElementObj.getString("adUnitId");
            adItem.adUnitPlatform = adElementObj.getString("adUnitPlatform");
            adItem.adUnitPriority = adElementObj.optInt("adUnitPriority", 0);
            // Key mapping: retry, timeout, expire and groupname feed retryCount, requestTimeout,
            // adVliadPeriod and customGroupName.
            adItem.retryCount = adElementObj.optInt("retry", 1);
            adItem.requestTimeout = adElementObj.optInt("timeout", 120);
            adItem.adVliadPeriod = adElementObj.optInt("expire", 3600);
            adItem.weight = adElementObj.optInt("weight", 0);
            adItem.price = adElementObj.optDouble("price", 0);
            adItem.customGroupName = adElementObj.optString("groupname", "");
            adItem.stopWhenNoFill = adElementObj.optInt("stopWhenNoFill", 0);
            // groups and bidders are always non-null lists, empty when their key is absent.
            adItem.groups = new ArrayList<>();
            JSONArray groupsArray = adElementObj.optJSONArray("groups");
            if (groupsArray != null) {
                for (int i = 0; i < groupsArray.length(); ++i) {
                    JSONObject groupObj = groupsArray.getJSONObject(i);
                    PlacementGroup placementGroup = PlacementGroup.fromJson(groupObj);
                    adItem.groups.add(placementGroup);
                }
            }
            adItem.bidders = new ArrayList<>();
            JSONArray bidders = adElementObj.optJSONArray("bidders");
            if (bidders != null) {
                for (int i = 0; i < bidders.length(); ++i) {
                    String bidder = bidders.getString(i);
                    adItem.bidders.add(bidder);
                }
            }
            return adItem;
        }
    }
    /**
     * A named set of ad unit ids read from the tasks array.
     */
    public static class PlacementGroup {
        public String id;
        public List<String> adUnitIds;

        /**
         * Uses only opt calls and builds the list itself: a missing id gives an empty string and a
         * missing tasks array gives an empty list.
         */
        public static PlacementGroup fromJson(JSONObject groupObject) {
            PlacementGroup placementGroup = new PlacementGroup();
            placementGroup.id = groupObject.optString("id");
            placementGroup.adUnitIds = new ArrayList<>();
            JSONArray adUnitIds = groupObject.optJSONArray("tasks");
            if (adUnitIds != null) {
                for (int i = 0; i < adUnitIds.length(); ++i) {
                    String adUnitId = adUnitIds.optString(i);
                    placementGroup.adUnitIds.add(adUnitId);
                }
            }

            return placementGroup;
        }
    }
    /**
     * Per-platform credentials, mediation switches and failure limits, matched by platform name.
     */
    public static class PlatformConfig {
        public String platform;
        public String appId;
        public String appSign;
        public String appKey;
        /**
         * Each mediation switch stays false unless the JSON sets it true.
         */
        public boolean mediationAdMob = false;
        public boolean mediationFacebook = false;
        public boolean mediationUnity = false;
        public boolean mediationAppLovin = false;
        public boolean mediationIronSource = false;
        public boolean mediationVungle = false;
        public int failCount;
        /**
         * Marks that no fail count is configured; AdConfig also returns it when no platform
         * matches.
         */
        static final int INVALID_FAIL_COUNT = -1;
        public long failWaitPeriod;
        static final int DEFAULT_FAIL__WAIT_PERIOD = 300;

        public static PlatformConfig fromJson(JSONObject object) throws JSONException {
            PlatformConfig platformConfig = new PlatformConfig();
            // platform is the only required key; the app id is read from appID and the fail count
            // from failCounts.
            platformConfig.platform = object.getString("platform");
            platformConfig.appId = object.optString("appID", "");
            platformConfig.appSign = object.optString("appSign", "");
            platformConfig.appKey = object.optString("appKey", "");
            platformConfig.mediationAdMob = object.optBoolean("mediationAdMob", false);
            platformConfig.mediationFacebook = object.optBoolean("mediationFacebook", false);
            platformConfig.mediationUnity = object.optBoolean("mediationUnity", false);
            platformConfig.mediationAppLovin = object.optBoolean("mediationAppLovin", false);
            platformConfig.mediationIronSource = object.optBoolean("mediationIronSource", false);
            platformConfig.mediationVungle = object.optBoolean("mediationVungle", false);
            platformConfig.failCount = object.optInt("failCounts", PlatformConfig.INVALID_FAIL_COUNT);
            platformConfig.failWaitPeriod = object.optLong("failWaitPeriod", PlatformConfig.DEFAULT_FAIL__WAIT_PERIOD);
            return platformConfig;
        }
    }
}

/*
 * Entry point that turns a config string into platform settings and ADGroupSets, then drives them.
 * InitFromConfigString must run before RequestAllADGroupSets: it parses platformCfg, picks the
 * placements array (an AB-test variant or the default "placements"), builds one set per entry and
 * sends an init event. The manager then looks sets up by id, forwards app pause and resume to the
 * shared Loom and to either the showing set or the platform settings, and re-initializes platform
 * settings that failed once an activity is set. doUnInit tears all of this down and clears
 * mIsInitOK.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.MinovexADSDKSetting;
import com.minovex.adsdk.adsdk_lib.impl.utils.JsonUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADConfigUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.IADGroupSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.abtest.core.util.AssetsUtils;

public class ADManagerImpl extends MinovexADManager {

    /**
     * Created lazily by AddFailedInitPlatformSettings and emptied in onSetActivity after each
     * listed platform is re-initialized.
     */
    ArrayList<ADPlatform> mFailedInitPlatformSettings; //记录初始化失败的平台列表，当有Activity的时候，再执行下初始化。
    private List<ADGroupSet> mADGroupSets = new ArrayList<ADGroupSet>();
    private ADPlatformSettingMngr mADPlatformSettingMngr = new ADPlatformSettingMngr();
    /**
     * Initialized whenever a set starts requesting, paused and resumed with the app, and released
     * in doUnInit.
     */
    private Loom mLoom = new Loom();
    private boolean mIsInitOK = false;

    public Loom GetLoom() {
        return mLoom;
    }

//----------------------------------
    private void AddADGroupSet(ADGroupSet gs) {
        gs.setADManager(this);
        mADGroupSets.add(gs);
    }

    public int IsInitOK() {
        return mIsInitOK ? 1 : 0;
    }

    @Override
    public Boolean InitFromConfigString(String cfg) {
        try {
            JSONObject jroot = new JSONObject(cfg);
            // Accepts the config either wrapped in a "data" object or bare at the root.
            JSONObject jdata = (JSONObject) jroot.opt("data");
            JSONObject jinner;
            if (jdata != null) {
                jinner = jdata;
            } else {
                jinner = jroot;
            }
            mIsInitOK = InitFromJObject(jinner);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // On any exception mIsInitOK keeps its previous value, which is false unless an earlier
        // init succeeded.
        return mIsInitOK;
    }

    private boolean InitFromJObject(JSONObject json) {
        // 0 platfromcfg
        JSONArray platNode = JsonUtils.getJSONArray(json,"platformCfg");
        // Platform settings are parsed before placements; a missing array is skipped.
        ParsePlatformCfg(platNode);

        // Defaults to "unknown". The value is stored as a user property and as the AB config name,
        // and sent with the init event.
        String version = JsonUtils.getString(json,"configName","unknown");
        setUserProperties("configName", version);
        ABVersion.setConfigName(version);
        initGenerateSampleSize();
        // Defaults to 10000 when the config has no sample_size.
        int sampleSize = JsonUtils.getInt(json, "sample_size", 10000);
        initEventSampleSize(sampleSize);
        // new ab version
        int versionCode = JsonUtils.getInt(json, "configVersion", 0);
        ABVersion.setConfigVersion(versionCode);
        JSONArray jPlacements = null;
        String placementName = null;
        // With AB testing enabled, a passing CheckVersion keeps the stored placement name. If that
        // name is empty or has no array in the config, the AB choice is re-parsed from the JSON.
        if (ABVersion.IsEnable(json)) {
            boolean needCover = !ABVersion.CheckVersion(json);
            if (!needCover) {
                placementName = ABVersion.GetABVersionPlacementName(null);
                if (!TextUtils.isEmpty(placementName)) {
                    ADSDKLog.Log("[abTest]placement name = " + placementName);
                    jPlacements = JsonUtils.getJSONArray(json, placementName);
                }
                if (jPlacements == null) {
                    ADSDKLog.Log("[abTest]无效的placement name, 重置abTest");
                    needCover = true;
                }
            }
            if (needCover) {
                placementName = ABVersion.ParseFromJObject(json);
                if (!TextUtils.isEmpty(placementName)) {
                    ADSDKLog.Log("[abTest]reset placement name = " + placementName);
                    jPlacements = JsonUtils.getJSONArray(json, placementName);
                }
            }
        }

        // 1 默认 placements ---> 无ab版本
        if (jPlacements == null) {
            // Falls back to the plain "placements" array when AB testing is off or yields no
            // usable array.
            placementName = "placements";
            jPlacements = JsonUtils.getJSONArray(json, "placements");
        }

        // 2 parse
        if (jPlacements != null) {
            ADSDKLog.Log("parse jPlacements " + placementName);
            try {
                int nCount = jPlacements.length();
                // A JSONException aborts the remaining placements but keeps the sets already
                // added; entries that fail to parse are skipped.
                for (int i = 0; i < nCount; i++) {
                    JSONObject jgroup = (JSONObject) jPlacements.get(i);
                    ADGroupSet gs = ADGroupSet.ParseFromJsonObject(jgroup);
                    if (gs != null) {
                        AddADGroupSet(gs);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The init event is sent even when no set was parsed.
        Bundle b = new Bundle();
        b.putString("configName", version);
        b.putString("sdk_version", MinovexADSDKSetting.GetSDKVersion());
        b.putString("config_version", versionCode + "");
        sendAdEvent("adsdk_init", b);
        // Succeeds only if at least one set exists; mADGroupSets is not cleared here, so sets from
        // an earlier init without doUnInit also count.
        return mADGroupSets.size() > 0;
    }
    // ----------------------------------------------
    private void ParsePlatformCfg(JSONArray array) {
        if (array == null) return;
        try {
            int nCount = array.length();
            for (int i =0; i < nCount; i++) {
                JSONObject props = (JSONObject)array.get(i);

                String platname = JsonUtils.getString(props,"platform");
                ADPlatform platform = ADConfigUtils.GetADPlatformFormString(platname);
                // autoCreate true makes a setting for each listed platform, which then reads its
                // own properties.
                ADPlatformSetting setting = GetPlatformSetting(platform, true);
                if (setting != null) {
                    setting.ParseFromJson(props);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    // ----------------------------------------------
    // 此时流程已经就绪，请求各个组吧
    @Override
    public void RequestAllADGroupSets() {
        int nCount = mADGroupSets.size();
        for (int i = 0; i < nCount; i++) {
            ADGroupSet g = mADGroupSets.get(i);
            g.StartRequest();
        }
    }

    public void OnADGroupSetStartRequest(ADGroupSet adGroupSet) {
        // Called each time any set starts requesting, not once per manager.
        mLoom.Initialize();
    }
    // ----------------------
    public ADPlatformSetting GetPlatformSetting(ADPlatform platform, boolean autoCreate) {
        return mADPlatformSettingMngr.GetPlatformSetting(platform, autoCreate);
    }

    // ////////////// IADManager/////
    @Override
    public
    IADGroupSet GetADGroupsetByID(String placementID) {
        int nCount = mADGroupSets.size();
        for (int i = 0; i < nCount; i++) {
            ADGroupSet gs = mADGroupSets.get(i);
            // Returns the first set whose id equals placementID, or null when none matches.
            if (gs.GetID().equals(placementID)) {
                return gs;
            }
        }
        return null;
    }
    @Override
    public
    void GetAllADGroupSets(List<String> refAllIDs) {
        int nCount = mADGroupSets.size();
        for (int i = 0; i < nCount; i++) {
            ADGroupSet gs = mADGroupSets.get(i);
            refAllIDs.add(gs.GetID());
        }
    }

    public void GetAllTaskIDs(ADPlatform withplatform, List<String> out) {
        int nCount = mADGroupSets.size();
        for (int i = 0; i < nCount; i++) {
            ADGroupSet gs = mADGroupSets.get(i);
            gs.GetAllTaskIDs(withplatform, out);
        }
    }

    @Override
    public void doUnInit() {
        int nCount = mADGroupSets.size();
        for (int i = 0; i < nCount; i++) {
            mADGroupSets.get(i).UnInit();
        }
        mADGroupSets.clear();

        mADPlatformSettingMngr.OnUnInit(this);
        mLoom.UnInit();
        mIsInitOK = false;
    }

    @Override
    protected void onSetActivity() {
        // Each platform that failed to initialize is retried once an activity is available, then
        // the list is cleared so it is not retried again.
        if (mFailedInitPlatformSettings != null) {
            int count = mFailedInitPlatformSettings.size();
            for (int i = 0; i < count; ++i) {
                ADPlatform platform = mFailedInitPlatformSettings.get(i);
                GetPlatformSetting(platform, true).ReInit();
            }
            mFailedInitPlatformSettings.clear();
        }
    }

    protected void AddFailedInitPlatformSettings(ADPlatform platform) {
        if (mFailedInitPlatformSettings == null) {
            mFailedInitPlatformSettings = new ArrayList<>();
        }
        mFailedInitPlatformSettings.add(platform);
    }

    // ------------------
    @Override
    public
    void OnApplicationPause(Activity act, boolean paused) {
        if (paused) {
            mLoom.Pause();
        } else {
            mLoom.Resume();
        }
        // 通知显示中的那个ADGroupSet
        int nCount = mADGroupSets.size();
        // Only the first showing set is told about the pause; the platform settings manager is
        // notified only when no set is showing.
        for (int i = 0; i < nCount; i++) {
            ADGroupSet gs = mADGroupSets.get(i);
            if (gs.IsShowing()) {
                gs.OnApplicationPause(act, paused);
                return;
            }
        }

        // else 都通知
        mADPlatformSettingMngr.OnApplicationPause(act, paused);
    }

    @Override
    public String GetSampleConfigFromStreamAssest(Context context) {
        // Reads the bundled sample config asset "test_ad.json" through AssetsUtils.
        return getFromAssets(context, "test_ad.json");
    }

    private String getFromAssets(Context context, String fileName) {
        return AssetsUtils.readFile(context, fileName);
    }
}

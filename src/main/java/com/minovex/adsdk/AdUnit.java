/*
 * Models one configured ad source inside a placement: its platform, ad type, priority and the
 * fail, retry and statistic state kept for it. The static getAdUnit validates its inputs, picks
 * the subclass for the ad type and seeds the fail counters from AdHelper. Each subclass overrides
 * load and show and calls the base load first, so the adapter check and the real-load statistic
 * run before its own adapter call. Adapters are looked up lazily from AdHelper by platform and
 * then cached. Derived ids (MD5, platform-prefixed, app-id joined) are built on first request and
 * kept in fields, and the bidder helpers build one JSON request covering every ad unit of the same
 * placement.
 */
package com.minovex.adsdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.common.util.LogUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract, so instances come only from the subclasses, either through getAdUnit or through their
 * no-argument constructors.
 */
abstract class AdUnit extends AdUnitStatistic implements Serializable {

    private static String TAG = "ADSDK_AdUnit";

    private String placementId;
    public static final int INVALID_VALUE = -1;

    /**
     * Filled by getAdapter; it stays null until AdHelper has an adapter for the platform, so every
     * getAdapter call repeats the lookup until one is found.
     */
    private Adapter adapter;
    private Platform platform;
    private AdType adType;
    private int priority;
    public double cpc;

    private String customGroupName = "";

    //下面参数用于统计数据
    private double price;

    /**
     * Set through setBidders; haveBidders treats the unit as a bidding unit only when this list
     * contains "applovin" or "facebook".
     */
    private List<String> bidders;

    /**
     * adUnitIdMd5, adUnitIdNoMd5 and adUnitIdNomd5Platform act as caches: each getter computes its
     * value only while the field is empty, so a later change of adUnitId or platform does not
     * rebuild a value already stored.
     */
    private String adUnitIdMd5;
    private String adUnitIdNoMd5;

    /**
     * adUnitId 去掉平台
     */
    private String adUnitIdNomd5Platform;
    private AdConfig mAdConfig;

    private boolean mRetryWhenNoFill;


    private int failCount;              //同坑位失败后加载广告间隔时间的累积次数
    private int haveFailCount;         //同平台失败的次数（fail_wait_period）
    private long failWaitPeriod;        //同平台失败后等待的时间（毫秒）
    private long lastFailTime;          //最后一次同平台失败的时间（毫秒）
    private int mRetryCount = 0;
    private long facebookLoadTooFrequency = -1;//标识 facebook 广告单元过于频繁加载权限


    public AdUnit() {
    }


    /**
     * Throws IllegalArgumentException for an empty adUnitId, a null type or platform, or a
     * platform whose valid() is false; placementId is checked only in getAdUnit, not here.
     */
    public AdUnit(String placementId, String adUnitId, Platform platform, AdType adType, int priority, AdConfig adConfig) throws IllegalArgumentException {
        if (TextUtils.isEmpty(adUnitId) || adType == null || platform == null)
            throw new IllegalArgumentException("check params");
        if (!platform.valid())
            throw new IllegalArgumentException("platform not valid");
        this.placementId = placementId;
        this.adUnitId = adUnitId;
        this.platform = platform;
        this.adType = adType;
        this.priority = priority;
        this.mAdConfig = adConfig;
    }

    final int DEFAULT_GROUP_PRIORITY = 1;
    /**
     * Starts at DEFAULT_GROUP_PRIORITY (1) until setmGroupPriority replaces it.
     */
    private int mGroupPriority = DEFAULT_GROUP_PRIORITY;


    /**
     * Returns null instead of throwing when any argument fails its check, and these checks also
     * keep the subclass constructors from throwing; an AdType that has no case below also gives
     * null.
     */
    static AdUnit getAdUnit(AdType adType, String placementId, String adUnitId, Platform platform, int priority, AdConfig adConfig) {
        AdUnit adUnit = null;
        if (platform == null
                || !platform.valid()
                || adType == null || !adType.valid()
                || TextUtils.isEmpty(placementId)
                || TextUtils.isEmpty(adUnitId)) {
            LogUtil.e(TAG, "check params");
            return null;
        }
        switch (adType) {
            case BANNER:
                adUnit = new AdUnitBanner(placementId, adUnitId, platform, priority, adConfig);
                break;
            case NATIVE:
                adUnit = new AdUnitNative(placementId, adUnitId, platform, priority, adConfig);
                break;
            case INTERSTITIAL:
                adUnit = new AdUnitInterstitial(placementId, adUnitId, platform, priority, adConfig);
                break;
            case REWARDED:
                adUnit = new AdUnitRewared(placementId, adUnitId, platform, priority, adConfig);
                break;
            case SPLASH:
                adUnit = new AdUnitSplash(placementId, adUnitId, platform, priority, adConfig);
                break;
            case OFFERWALL:
                adUnit = new AdUnitOfferwall(placementId, adUnitId, platform, priority, adConfig);
                break;
        }
        // New units take the fail count and wait period that AdHelper keeps per platform name, so
        // all units of one platform start from the same back-off state.
        if (adUnit != null) {
            adUnit.setFailCount(AdHelper.getInstance().getFailCount(platform.getName()));
            adUnit.setFailWaitPeriod(AdHelper.getInstance().getFailWaitPeriodByPlatform(platform.getName()));
        }

        return adUnit;

    }

    /**
     * Releases only this adUnitId on the cached adapter; if no adapter was ever found, the field
     * is null and nothing is destroyed.
     */
    public void destroy() {
        if (adapter != null) {
            adapter.destroy(adUnitId);
        }
    }

    @Deprecated
    private void adsdk_req() {
        Bundle bundle = new Bundle();
        bundle.putString("placement", placementId);
        bundle.putString("platform", platform.getName());
        bundle.putString("unit_priority", String.valueOf(priority));
        bundle.putString("configName", AdHelper.getInstance().getConfigName());
        bundle.putString("config_version", String.valueOf(AdHelper.getInstance().getConfigVersion()));
        bundle.putString("retry", "no");
        AdHelper.getInstance().sendEvent(false, "adsdk_req", bundle, true);
    }

    /**
     * Holds the checks common to every subclass load and requests no ad itself. It reports
     * PlatformInitFail through the listener when there is no adapter, skips quietly when the
     * adapter's canLoad refuses, and otherwise records a real load through the statistic listener.
     */
    public void load(Activity context, Adapter.IAdLoadListener adLoadListener, StatisticManager.IStatisticLoadListener statisticLoadListener) {
        if (getAdapter() == null) {
            adLoadListener.onError(adUnitId, AdError.PlatformInitFail.extra(platform.getName()));
            return;
        }

        if (!getAdapter().canLoad(adUnitId, null)) {
            LogUtil.i(TAG, "can't load, maybe is loading or is valid already, skip");
            return;
        }

        // statisticLoadListener may be null, but adLoadListener is used without a null check.
        if (statisticLoadListener != null) {
            statisticLoadListener.onRealLoadStatistic(adUnitId);
        }
    }

    /**
     * Empty in the base class; each subclass calls it first and then does its own showing.
     */
    public void show(ViewGroup viewGroup, Adapter.IAdShowListener adShowListener) {
    }

    /**
     * Builds "<prefix>_<md5>", where the prefix is the platform name cut to at most 7 characters:
     * a 10-character name keeps its first 7, and a 5-character name stays whole.
     */
    public String getAdUnitIdMd5() {
        if (TextUtils.isEmpty(adUnitIdMd5)) {
            // For Platform.UNITY with a config, the app id is appended to adUnitId before hashing,
            // so the same unit id under two app ids gives two hashes; with no config it falls to
            // the plain branch.
            if (Platform.UNITY == platform && mAdConfig != null) {
                String unity_appid = mAdConfig.getplatformAppId(Platform.UNITY.getName());
                //将 appid 和 unit_id 拼接生成 MD5
                adUnitIdMd5 = String.format("%s_%s", platform.getName().substring(0, Math.min(7, platform.getName().length())), Md5Util.encode(adUnitId + unity_appid));
                LogUtil.i(TAG, "getAdUnitIdMd5() Unity platform  unity_appid = " + unity_appid + ",  adUnitIdMd5 = " + adUnitIdMd5);
            } else {
                adUnitIdMd5 = String.format("%s_%s", platform.getName().substring(0, Math.min(7, platform.getName().length())), Md5Util.encode(adUnitId));
                LogUtil.i(TAG, "getAdUnitIdMd5()   platform = " + platform + ",  adUnitIdMd5 = " + adUnitIdMd5);
            }
        }

        return adUnitIdMd5;
    }

    /**
     * Builds "<platform name>_<part>". For UNITY with a config the part is "<appid>_<adUnitId>";
     * for FACEBOOK, ADMOB and VUNGLE it is the text after the last separator; for other platforms
     * it is the whole adUnitId.
     */
    public String getAdUnitIdNoMd5() {
        if (TextUtils.isEmpty(adUnitIdNoMd5)) {

            if (Platform.UNITY == platform && mAdConfig != null) {
                String unity_appid = mAdConfig.getplatformAppId(Platform.UNITY.getName());
                adUnitIdNoMd5 = String.format("%s_%s", platform.getName(), unity_appid + "_" + adUnitId);
            } else if (Platform.FACEBOOK == platform) {
                subString("_");
            } else if (Platform.ADMOB == platform) {
                subString("/");
            } else if (Platform.VUNGLE == platform) {
                subString("-");
            } else {
                adUnitIdNoMd5 = String.format("%s_%s", platform.getName(), adUnitId);
            }
            LogUtil.i(TAG, "getAdUnitIdNoMd5()   platform = " + platform + ",  adUnitIdNoMd5 = " + adUnitIdNoMd5);
        }
        return adUnitIdNoMd5;
    }

    /**
     * Keeps the text after the last str. For "a/b/1234" with "/", lastIndexOf gives 3, so index is
     * 4; since 4 < 7, "1234" is used. With no separator, or fewer than two characters after it
     * ("a/b": index 2, and 2 < 2 fails), the field stays unset, so getAdUnitIdNoMd5 returns null
     * and tries again on the next call.
     */
    private void subString(String str) {
        if (!TextUtils.isEmpty(adUnitId) && adUnitId.contains(str)) {
            int index = adUnitId.lastIndexOf(str) + 1;
            if (index < adUnitId.length() - 1) {
                adUnitIdNoMd5 = String.format("%s_%s", platform.getName(), adUnitId.substring(index));
            }
        }

    }

    /**
     * 去掉平台的ad unit id
     */
    public String getAdUnitIdNoPlatform() {
        // Same choice as getAdUnitIdNoMd5 but without the platform prefix: "<appid>_<adUnitId>"
        // for UNITY with a config, otherwise adUnitId itself.
        if (TextUtils.isEmpty(adUnitIdNomd5Platform)) {

            if (Platform.UNITY == platform && mAdConfig != null) {
                String unity_appid = mAdConfig.getplatformAppId(Platform.UNITY.getName());
                adUnitIdNomd5Platform = String.format("%s", unity_appid + "_" + adUnitId);
                LogUtil.i(TAG, "getAdUnitIdMd5() Unity platform  unity_appid = " + unity_appid + ",  adUnitId = " + adUnitId);
            } else {
                adUnitIdNomd5Platform = String.format("%s", adUnitId);
                LogUtil.i(TAG, "getAdUnitIdMd5()   platform = " + platform + ",  adUnitId = " + adUnitId);
            }
        }
        return adUnitIdNomd5Platform;
    }

    /**
     * A null result from AdHelper is logged and not stored, so the next call looks the adapter up
     * again.
     */
    public Adapter getAdapter() {
        if (adapter == null) {
            adapter = AdHelper.getInstance().getAdapterByPlatform(platform);
            if (adapter == null) {
                LogUtil.e(TAG, "adapter null");
            }
        }
        return adapter;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Does not clear the cached derived ids, so ids built from the old value keep being returned.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public Platform getPlatform() {
        return platform;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public AdType getAdType() {
        return adType;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public String toString() {
        return "AdUnit{" +
                "placementId='" + placementId + '\'' +
                ", adUnitId='" + adUnitId + '\'' +
                ", adapter=" + adapter +
                ", platform=" + platform +
                ", adType=" + adType +
                ", priority=" + priority +
                ", price=" + price +
                ", adUnitIdMd5='" + adUnitIdMd5 + '\'' +
                '}';
    }


    /**
     * getAdapter() runs first so that the adapter field is filled before it is used directly
     * below; with no adapter the unit is never valid.
     */
    public boolean isValid() {
        if (getAdapter() == null) {
            return false;
        }

        return adapter.isValid(adUnitId);
    }

    public void setAdUnitIdMd5(String adUnitIdMd5) {
        this.adUnitIdMd5 = adUnitIdMd5;
    }

    /**
     * ecpm is not assigned in this class; putBasicParam reports this value for each unit in the
     * bidder request.
     */
    public double getEcpm() {
        return ecpm;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public List<String> getBidders() {
        return bidders;
    }

    /**
     * Besides storing the list, it refreshes the winning-bidder JSON through putBidders2WinJson.
     */
    public void setBidders(List<String> bidders) {
        this.bidders = bidders;
        putBidders2WinJson();
    }

    public int getmGroupPriority() {
        return mGroupPriority;
    }

    public void setmGroupPriority(int mGroupPriority) {
        this.mGroupPriority = mGroupPriority;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public void setFailWaitPeriod(long failWaitPeriod) {
        this.failWaitPeriod = failWaitPeriod;
    }

    public long getLastFailTime() {
        return lastFailTime;
    }

    public void setLastFailTime(long lastFailTime) {
        this.lastFailTime = lastFailTime;
    }

    public void setAdUnitIdNomd5Platform(String adUnitIdNomd5Platform) {
        this.adUnitIdNomd5Platform = adUnitIdNomd5Platform;
    }

    public String getCustomGroupName() {
        return customGroupName;
    }

    public void setCustomGroupName(String customGroupName) {
        this.customGroupName = customGroupName;
    }


    public int getHaveFailCount() {
        return haveFailCount;
    }

    public void setHaveFailCount(int haveFailCount) {
        this.haveFailCount = haveFailCount;
    }

    public long getFailWaitPeriod() {
        return failWaitPeriod;
    }


    public boolean ismRetryWhenNoFill() {
        return mRetryWhenNoFill;
    }

    public void setmRetryWhenNoFill(boolean mRetryWhenNoFill) {
        this.mRetryWhenNoFill = mRetryWhenNoFill;
    }

    public int getmRetryCount() {
        return mRetryCount;
    }

    public void setmRetryCount(int mRetryCount) {
        this.mRetryCount = mRetryCount;
    }

    public void resetmRetryCount() {
        this.mRetryCount = 0;
    }

    public long getFacebookLoadTooFrequency() {
        return facebookLoadTooFrequency;
    }

    public void setFacebookLoadTooFrequency(long facebookLoadTooFrequency) {
        this.facebookLoadTooFrequency = facebookLoadTooFrequency;
    }



    /**
     * Zeroes the per-round counters (the retry and try-request counts through their setters),
     * clears facebook_bidding_ltv_ecpm and resets the winning-bidder JSON. The fail counters and
     * retry fields of this class are left as they are.
     */
    public void resetStatistic() {
        request_statistic = 0;
        fill_statistic = 0;
        no_fill_statistic = 0;
        cost_seconds_statistic = 0;
        show_statistic = 0;
        true_show_statistic = 0;
        click_statistic = 0;
        setRetry_statistic(0);
        setTry_request_statistic(0);
        total_cost_seconds_statistic = 0;
        load_success_counts_statistic = 0;
        // clear  上一次 ltv bidding 胜利 bidder 竞价信息
        facebook_bidding_ltv_ecpm = 0;
        resetWinBidderJson();
    }

    /**
     * True only for Platform.MOPUB while AdHelper.mopubServerLoadTimes is not -1, so -1 means the
     * load count has no cap.
     */
    protected boolean mopubControlLoadCounts() {
        if (getPlatform() == Platform.MOPUB && AdHelper.mopubServerLoadTimes != -1) {
            return true;
        }
        return false;
    }

    /**
     * Adds one to the shared AdHelper.mopubHaveLoadedTimes when counting is on and the adapter
     * reports canLoad. Banner and plain interstitial loads call this after requesting an ad and
     * compare the counter with mopubServerLoadTimes before the next request.
     */
    protected void mopubLoadStatistic() {
        if (mopubControlLoadCounts()) {
            if (getAdapter().canLoad(getAdUnitId(), null)) {
                AdHelper.mopubHaveLoadedTimes++;//mopub 已加载次数+1
            }
        }
    }

    //#################################################################################################
    //######################################## bidders 相关######################################
    //#################################################################################################

    @Override
    public boolean haveBidders() {
        // Needs a non-empty list containing "applovin" or "facebook"; other bidder names on their
        // own do not count.
        return getBidders() != null && getBidders().size() > 0 && (haveFbApplovinBidders() || haveFbFacebookBidders());
    }

    public boolean haveFbApplovinBidders() {
        return getBidders() != null && getBidders().size() > 0 && getBidders().contains("applovin");

    }

    public boolean haveFbFacebookBidders() {
        return getBidders() != null && getBidders().size() > 0 && getBidders().contains("facebook");

    }

    /**
     * Builds {"need_bidder": [...], "no_bidder": [...]} over every ad unit that AdHelper holds for
     * this unit's placement, not only this one; each unit goes into exactly one array, chosen by
     * its own haveBidders.
     */
    public JSONObject getJsonObject() throws JSONException {
        JSONObject bidderJSONobject;
        JSONObject rootJsonObject = new JSONObject();
        JSONArray need_bidderJsonArray = new JSONArray();
        JSONArray no_bidderJsonArray = new JSONArray();
        List<AdUnit> adUnitList = AdHelper.getInstance().getPlacementAdUnits(getPlacementId()).adUnits;
        for (int i = 0, length = adUnitList.size(); i < length; i++) {
            AdUnit adUnit = adUnitList.get(i);
            if (!adUnit.haveBidders()) {
                putBasicParam(no_bidderJsonArray, adUnit);
            } else {
                bidderJSONobject = putBasicParam(need_bidderJsonArray, adUnit);//组装请求广告 bidders 信息的外层 json
                // The list is stored as its toString text, for example "[applovin, facebook]", not
                // as a JSON array. Adding the key here works because putBasicParam returns the
                // same object it has already appended.
                bidderJSONobject.put("bidders", adUnit.getBidders().toString());
            }
        }
        //拼接 bidders 请求参数
        rootJsonObject.put("need_bidder", need_bidderJsonArray);
        rootJsonObject.put("no_bidder", no_bidderJsonArray);
        return rootJsonObject;
    }

    /**
     * Creates one object with appid, adunitid, placementid, adtype, platfrom and ecpm, appends it
     * to jsonArray and returns it so the caller can add more keys.
     */
    public JSONObject putBasicParam(JSONArray jsonArray, AdUnit adUnit) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("appid", AdHelper.getInstance().getAppidByPlatfrom(adUnit.getPlatform()));
        jsonObject.put("adunitid", adUnit.getAdUnitId());
        jsonObject.put("placementid", adUnit.getPlacementId());
        jsonObject.put("adtype", adUnit.getAdType().name);
        jsonObject.put("platfrom", adUnit.getPlatform().name);
        jsonObject.put("ecpm", adUnit.getEcpm());
        LogUtil.i(TAG, "appid = " + jsonObject.get("appid"));
        jsonArray.put(jsonObject);
        return jsonObject;
    }

}

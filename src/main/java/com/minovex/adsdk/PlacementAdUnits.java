/*
 * Manages all the ad units configured for one placement. The constructor ranks the units by
 * priority, indexes them by id and splits them into AdGroups: custom groups, one group per
 * platform, or a single serial group. Facebook units that have bidders go into their own group,
 * which is appended last. load and innerLoad start either every group at once or, in custom-group
 * mode with nothing filled or requesting, a PlacementGroupManager that loads by group priority;
 * the groups report back through the load, statistic and bidder listener methods implemented here.
 * checkFinish turns those callbacks into one onADLoaded per load cycle, and show picks the first
 * valid unit by bid price when prices exist, or by priority otherwise. Show, close, click and
 * reward callbacks are passed to the IADListener by platform name, counted on the units and sent
 * as events, and a close starts the next load.
 */
package com.minovex.adsdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.IADListener;
import com.minovex.adsdk.common.IBidderLoadListener;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.common.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 位置组，属于同一个位置的多个广告单元
 */
public class PlacementAdUnits extends Adapter.IAdShowListener implements Adapter.IAdLoadListener, StatisticManager.IStatisticLoadListener, IBidderLoadListener {

    private static String TAG = "ADSDK_PlacementAdUnits";//统一TAG

    protected String placementId = "";//广告的位置
    protected List<AdGroup> adGroups;//广告组
    protected List<AdUnit> adUnits;//广告单元
    protected IADListener placementListener;//接口监听
    /**
     * Set once onADLoaded has reached a listener, so checkFinish stays silent for the rest of the
     * cycle; load resets it to open a new cycle.
     */
    protected boolean onAdLoadedReturned = false;//加载完成回调
    protected AdType adType;
    protected boolean mParallel; //平行，同级直接的并列关系
    protected boolean mCustomGroup; //广告组自己定义，适用于一个平台内部的价格分层
    /**
     * True when AdHelper's random sample number is at or below the placement's sampleSize; it is
     * passed along with every event this class sends.
     */
    protected boolean mSampleChoosed;
    /**
     * Handed to PlacementGroupManager only when the manager is first created.
     */
    protected int mGroupWaitSeconds;
    /**
     * Number of top-priority units that innerLoad(true) inspects for a valid ad before deciding to
     * load again; the constructor sets it to the size of the configured list, so by default any
     * valid unit suppresses the reload.
     */
    protected int loadUntilTopN;

    /**
     * Keyed by getAdUnitId; a later unit with the same id replaces the earlier entry.
     */
    protected Map<String, AdUnit> adUnitMap;//adunit map

    /**
     * Null until the first bid result arrives; after that it is a copy of adUnits sorted by
     * descending ecpm, rebuilt on every bid.
     */
    protected List<AdUnit> adPriceUnits;//价格排序列表
    private List<AdUnit> mFacebookBiddingAdUnits; //fb bidding 列表

    /**
     * Null when no configured unit is a Facebook bidding unit.
     */
    private AdGroup mFacebookBiddingGrpups; //fb bidding group
    PlacementGroupManager placementGroupManager;
    /**
     * Time of the last show request, or -1 before the first; showLogic uses it to throttle
     * repeated shows.
     */
    long beforeShowTimeMills = -1;//上次展示的时间


    /**
     * Collects every unit that facebookBidding accepts into a group named FacebookBidding and
     * leaves the group null when none match; the constructor adds this group after the regular
     * grouping, so it sits last in adGroups.
     */
    private void FacebookBidding2SingleGrpup(List<AdUnit> list) {
        if (list == null) {
            return;
        }
        initFacebookBidding();
        for (AdUnit unit : list) {
            if (facebookBidding(unit)) {
                mFacebookBiddingAdUnits.add(unit);
            }
        }
        if (mFacebookBiddingAdUnits != null && mFacebookBiddingAdUnits.size() > 0) {
            mFacebookBiddingGrpups = new AdGroup("FacebookBidding", mFacebookBiddingAdUnits);
        }
    }

    private void initFacebookBidding() {
        if (mFacebookBiddingAdUnits == null) {
            mFacebookBiddingAdUnits = new ArrayList<>();
        }
    }

    /**
     * Container passed to AdUnit.show; the base returns null and subclasses may override it.
     */
    protected ViewGroup getParent() {
        return null;
    }

    public PlacementAdUnits(AdConfig.PlacementInfo pinfo, List<AdUnit> list) {
        // A null or empty list is rejected before any field is set, so every grouping path below
        // leaves adUnits non-empty.
        if (list == null || list.isEmpty()) {
            throw new IllegalArgumentException("units should not be empty");
        }


        this.placementId = pinfo.placementId;

        adType = AdType.fromStr(pinfo.adType);
        mParallel = pinfo.parallel;
        mCustomGroup = pinfo.customGroup;
        mGroupWaitSeconds = pinfo.group_wait_seconds;
        // Sampling is decided once per instance, not per event.
        mSampleChoosed = AdHelper.getInstance().getRandomNumberForSample() <= pinfo.sampleSize;

        adUnits = new ArrayList<>();
        adUnitMap = new HashMap<>();

        if (adGroups == null) {
            adGroups= new ArrayList<>();
        }

        FacebookBidding2SingleGrpup(list);


        // Custom grouping wins when both flags are set; with neither flag, all units go into one
        // serial group.
        if (mCustomGroup) {
            customParallelGroup(list);
        } else if (mParallel) {
            platformParallelGroup(list);
        } else {
            serialGroup(list);
        }


        if (mFacebookBiddingGrpups != null) {
            adGroups.add(mFacebookBiddingGrpups);
        }


        //默认顶层全部都会加载完之后，才回调出去
        loadUntilTopN = list.size();
    }


    /**
     * Inserts the unit so that adUnits stays sorted by descending priority.
     * @param unit
     */
    private void addAdUnitWithPriority(AdUnit unit) {

        if (unit == null) {
            LogUtil.e(TAG, "adUnit null !!!");
            return;
        }

        // The strict greater-than puts a new unit after existing units of equal priority, so ties
        // keep input order: with priorities [5, 3], adding 3 gives [5, 3, 3], and adding 4 then
        // gives [5, 4, 3, 3].
        for (int i = 0; i < adUnits.size(); i++) {
            AdUnit u = adUnits.get(i);
            if (unit.getPriority() > u.getPriority()) {
                adUnits.add(i, unit);
                return;
            }
        }
        adUnits.add(unit);
    }

    /**
     * Every unit is indexed and ranked, but Facebook bidding units are kept out of the
     * per-platform groups because they already live in the bidding group. Groups are added in
     * HashMap key order, which need not match priority order.
     */
    private void platformParallelGroup(List<AdUnit> list) {

        Map<Platform, List<AdUnit>> platformMap = new HashMap<>();
        for (AdUnit adUnit : list) {
            adUnitMap.put(adUnit.getAdUnitId(), adUnit);
            addAdUnitWithPriority(adUnit);
            if (facebookBidding(adUnit)) {
                continue;
            }

            List<AdUnit> pList = platformMap.get(adUnit.getPlatform());
            if (pList == null) {
                pList = new ArrayList<>();
                pList.add(adUnit);
                platformMap.put(adUnit.getPlatform(), pList);
            } else {
                pList.add(adUnit);
            }
        }

        for (Platform platform : platformMap.keySet()) {
            AdGroup group = new AdGroup(platform.getName(), platformMap.get(platform));
            group.setPlacementId(placementId);
            adGroups.add(group);
        }
    }


    /**
     * Works like platformParallelGroup but groups by custom group name, and each group takes its
     * group priority from its first unit in input order.
     */
    private void customParallelGroup(List<AdUnit> list) {

        Map<String, List<AdUnit>> customGroupMap = new HashMap<>();
        for (AdUnit adUnit : list) {
            String groupName = adUnit.getCustomGroupName();
            adUnitMap.put(adUnit.getAdUnitId(), adUnit);
            addAdUnitWithPriority(adUnit);
            if (facebookBidding(adUnit)) {
                continue;
            }

            List<AdUnit> pList = customGroupMap.get(groupName);
            if (pList == null) {
                pList = new ArrayList<>();
                pList.add(adUnit);
                customGroupMap.put(groupName, pList);
            } else {
                pList.add(adUnit);
            }

        }
        for (String groupName : customGroupMap.keySet()) {

            List<AdUnit> group_list = customGroupMap.get(groupName);
            if (group_list == null || group_list.size() == 0) {
                break;
            }
            AdGroup group = new AdGroup(groupName, group_list);
            group.setPlacementId(placementId);
            group.setmGroupPriority(group_list.get(0).getmGroupPriority());
            adGroups.add(group);
        }
    }

    /**
     * All units are ranked first, then the single group receives adUnits minus the Facebook
     * bidding units; when no unit has bidders, the group is given the adUnits list itself rather
     * than a copy.
     */
    private void serialGroup(List<AdUnit> list) {
        for (AdUnit adUnit : list) {
            adUnitMap.put(adUnit.getAdUnitId(), adUnit);
            addAdUnitWithPriority(adUnit);
        }
        List<AdUnit> removeFbBidderslist = removeFbBiddingForGroup();

        AdGroup group = new AdGroup("ADSDK_serial_group", removeFbBidderslist);
        group.setPlacementId(placementId);
        adGroups.add(group);
    }

    /**
     * A unit counts as Facebook bidding only when it has bidders and its platform is FACEBOOK;
     * this one test decides both membership in the bidding group and exclusion from the other
     * groups.
     */
    private boolean facebookBidding(AdUnit adUnit){
        if (adUnit.haveBidders() && adUnit.getPlatform() == Platform.FACEBOOK) {
            return true;
        }
        return false;
    }


    /**
     * load
     * <p>
     * 开始加载广告组
     *
     * @param act 传入活动环境
     */
    public void load(Activity act) {
        // With nothing to load, EmptyAdgoups is reported with an empty platform name and no load
        // starts.
        if (adGroups == null || adGroups.isEmpty()) {
            LogUtil.e(TAG, "try to load empty adGroups");
            if (placementListener != null) {
                placementListener.onError("", AdError.EmptyAdgoups);
            }
            return;
        }
        // Passing false skips the top-N validity check in innerLoad, so an explicit load always
        // requests.
        onAdLoadedReturned = false;
        innerLoad(false);
    }


    public void show(ViewGroup viewGroup) {
        if (adUnits == null || adUnits.isEmpty()) {
            LogUtil.e(TAG, "try to show empty adGroups");
            if (placementListener != null) {
                placementListener.onError("", AdError.EmptyAdgoups);
            }
            return;
        }

        innerShow();

    }

    protected void innerShow() {
        // Price order is used only when some unit has bidders and a bid has already produced
        // adPriceUnits; otherwise the priority-sorted adUnits decide. Either way, the first valid
        // unit is shown and the method returns.
        if (haveFacebookBidders() && adPriceUnits != null) {
            LogUtil.e(TAG, "innerShow() exist bidders");
            for (AdUnit adUnit : adPriceUnits) {
                if (adUnit.isValid()) {
                    printPriceLog();
                    showLogic(adUnit);
                    return;
                }
            }
        }else {
            LogUtil.e(TAG, "innerShow() not have  bidders");
            for (AdUnit adUnit : adUnits) {
                if (adUnit.isValid()) {
                    showLogic(adUnit);
                    return;
                }
            }
        }

        // Reached only when no unit is valid. Splash placements get no onError here, an
        // adsdk_no_show event records each unit's error status, and a fresh load is started.
        LogUtil.e(TAG, "no valid ad to show");
        if (placementListener != null && getAdType() != AdType.SPLASH) {
            placementListener.onError("", AdError.NoValidAdunit);
        }


        adsdk_no_show_statistic();
        innerLoad(false);
    }

    private void printPriceLog() {
        if (adPriceUnits != null && adPriceUnits.size() > 0) {
            for (AdUnit adUnit : adPriceUnits) {
                LogUtil.i(TAG, " adunit_id = " + adUnit.getAdUnitId() + "   platform = " + adUnit.getPlatform() + "   ecpm =  " + adUnit.ecpm);
            }
        }

    }

    /**
     * show specific adunit
     */
    void showLogic(AdUnit adUnit) {
        //回调展示前事件

        try {
            // A failing willShow hook is logged and does not stop the show.
            willShow(adUnit);
        } catch (Throwable e) {
            LogUtil.e(TAG, "onShowError", e);
        }


        long currentTimeMills = System.currentTimeMillis();
        // A show within getmShowMilliSeconds of the previous one returns without showing or
        // counting. Example: with a limit of 1000 ms, a last show at 10000 and now 10500, the gap
        // of 500 is positive and at most 1000, so the call is dropped. A gap of zero or less does
        // not throttle.
        if (beforeShowTimeMills != -1 && currentTimeMills - beforeShowTimeMills > 0 && currentTimeMills - beforeShowTimeMills <= AdHelper.getInstance().getmShowMilliSeconds()) {
            LogUtil.i(TAG, " last show()  interval low " + AdHelper.getInstance().getmShowMilliSeconds() + " ms  ，  return  back ");
            return;
        }

        adUnit.setShowPosition(AdHelper.getInstance().getShowPositionMap().get(adUnit.getPlacementId()));

        adUnit.show(getParent(), this);
        // The timestamp is taken after show returns. show_statistic counts this attempt before the
        // platform confirms display, whereas onADShow later counts the confirmed display as a true
        // show.
        beforeShowTimeMills = System.currentTimeMillis();
        onADShow_callback(adUnit);

        trueshowStatisticForSpecialPlatfrom(adUnit);
        showStatistic(adUnit);
    }

    /**
     * No-op hooks in the base class that showLogic calls around the show; subclasses may override
     * them.
     */
    protected  void trueshowStatisticForSpecialPlatfrom(AdUnit adUnit){};
    protected void willShow(AdUnit adUnit){};
    protected void onADShow_callback(AdUnit adUnit) {
    }

    /**
     * Changes how many top units innerLoad(true) checks; a value of 0 makes innerLoad(true) always
     * load, because the loop breaks at its first index.
     */
    public void setLoadUntilTopN(int loadUntilTopN) {
        this.loadUntilTopN = loadUntilTopN;
    }

    /**
     * Chooses a subclass from the ad type string: banner, native, splash and offerwall each get
     * their own class, and any other type uses this base class.
     */
    public static PlacementAdUnits create(AdConfig.PlacementInfo pinfo, List<AdUnit> adUnits) {

        AdType loaded_adType = AdType.fromStr(pinfo.adType);
        if (loaded_adType == AdType.BANNER) {
            return new PlacementAdUnitsBanner(pinfo, adUnits);
        } else if (loaded_adType == AdType.NATIVE) {
            return new PlacementAdUnitsNative(pinfo, adUnits);
        } else if (loaded_adType == AdType.SPLASH) {
            return new PlacementAdUnitsSplash(pinfo, adUnits);
        }else if (loaded_adType==AdType.OFFERWALL){
            return new PlacementAdUnitsOfferwall(pinfo,adUnits);
        }
        return new PlacementAdUnits(pinfo, adUnits);

    }

    /**
     * The listener is cleared first, so callbacks raised while the units are destroyed reach no
     * user code; close and each unit's destroy run afterwards.
     */
    public void destroy() {
        placementListener = null;
        close();
        if (adUnits != null) {
            for (AdUnit u : adUnits) {
                u.destroy();
            }
        }
    }

    /**
     * Empty in the base class; destroy calls it before destroying the units.
     */
    public void close() {
    }


    @Override
    public void onADShow(String unitId) {
        super.onADShow(unitId);
        LogUtil.i(TAG, String.format("onADShow: %s: %s", placementId, unitId));
        LogUtil.i(LTVManager.TAG, String.format("onADShow: %s: %s", placementId, unitId));

        if (placementListener != null) {
            placementListener.onADShow(getPlatformNameByAdUnitId(unitId));

        }

        // The true show is counted and saved, every Facebook adapter is told which unit showed,
        // and the bidding group is reloaded 1500 ms later through AdHelper.runOnMTDelay.
        trueShowStatistic(unitId);
        notifyFacebookBidderOnAdShow(unitId,adType);
        AdHelper.runOnMTDelay(()->loadFacebookBiding(),1500);
    }

    @Override
    public void onADClose(String unitId) {
        super.onADClose(unitId);
        LogUtil.i(TAG, String.format("onADClose: %s: %s", placementId, unitId));
        if (placementListener != null) {
            placementListener.onADClose(getPlatformNameByAdUnitId(unitId));
        }

        // Each close starts the next load for this placement, but only when AdHelper holds an
        // activity.
        LogUtil.i(TAG, "AD closed，auto load next");
        if (AdHelper.getInstance().getActivity() != null) {
            load(AdHelper.getInstance().getActivity());
        }
    }

    @Override
    public void onADClick(String unitId) {
        super.onADClick(unitId);
        LogUtil.i(TAG, String.format("onADClick: %s: %s", placementId, unitId));
        if (placementListener != null) {
            placementListener.onADClick(getPlatformNameByAdUnitId(unitId));
        }

        clickStatistic(unitId);
    }


    @Override
    public void onRewardedVideoCompleted(String unitId) {
        super.onRewardedVideoCompleted(unitId);
        LogUtil.i(TAG, String.format("onRewardedVideoCompleted: %s: %s", placementId, unitId));

        // The received event is always sent; the called event is sent only after the listener has
        // actually been invoked.
        StatisticManager.rewardCompletedUpload(adUnitMap.get(unitId), "adsdk_rc_received", mSampleChoosed);

        if (placementListener != null) {
            placementListener.onRewardedVideoCompleted(getPlatformNameByAdUnitId(unitId));
            StatisticManager.rewardCompletedUpload(adUnitMap.get(unitId), "adsdk_rc_called", mSampleChoosed);
        }
    }

    @Override
    public void onADTimeOut(String unitId) {
        super.onADTimeOut(unitId);
        if (placementListener != null) {
            placementListener.onADTimeOut(getPlatformNameByAdUnitId(unitId));
        }
    }

    //报错 //包括 加载失败 或者 展示失败
    @Override
    public void onError(String unit_id, AdError errCode) {
        // Both load and show failures arrive here. After forwarding, checkFinish may still report
        // onADLoaded if another unit is valid.
        LogUtil.e(TAG, String.format("onError: %s:%s:%s", placementId, unit_id, errCode));
        if (placementListener != null) {
            placementListener.onError(getPlatformNameByAdUnitId(unit_id), errCode);
        }

        checkFinish();
    }

    @Override
    public void onSuccess(String unitId) {
        LogUtil.i(TAG, String.format("onSuccess: %s: %s", placementId, unitId));

        // getAdUnitById returns an AdUnit used as an AdUnitStatistic, so fill counts live on the
        // unit object itself.
        AdUnitStatistic adUnitStatistic = getAdUnitById(unitId);
        if (adUnitStatistic != null) {
            adUnitStatistic.fill_statistic++;
        }

        if (placementListener != null) {
            // onADGroupLoaded fires for every successful unit, before checkFinish decides whether
            // the whole placement counts as loaded.
            placementListener.onADGroupLoaded(getPlatformNameByAdUnitId(unitId));
        }
        checkFinish();
    }

    private void checkFinish() {


        //判断是否所有的adunits都已经加载完（成功或者失败），触发广告加载事件
        if (adGroups == null || adUnits == null) {
            LogUtil.e(TAG, "adGroups null or adUnits null");
            return;
        }

        if (onAdLoadedReturned) {
            return;
        }


        // Walks units in priority order up to the first valid one. Each invalid unit before it
        // counts as finished only when some group has recorded an error other than AdIsLoading for
        // it; any unit that is not finished clears adUnitFinish.
        boolean adUnitFinish = true;
        AdUnit validAdUnit = null;


        //task1 : 广告组是不是失败了呢？

        for (AdUnit adUnit : adUnits) {



            if (adUnit.isValid()) {
                validAdUnit = adUnit;
                break;
            }

            boolean unitfail = false;
            for (AdGroup group : adGroups) {
                Map<String, AdError> unitErr = group.getAdErrorMap();
                if (unitErr.containsKey(adUnit.getAdUnitId())) {
                    if (unitErr.get(adUnit.getAdUnitId()) != AdError.AdIsLoading) {
                        unitfail = true;
                        break;
                    }
                }
            }
            if (!unitfail) {
                adUnitFinish = false;
            }
        }

        // Rewarded and splash report as soon as any unit is valid, while other types wait until
        // every higher-priority unit has failed. Example: with A (priority 10) still loading and B
        // (5) valid, the placement waits; when A errors with NoFill, that callback reports B's
        // platform. The flag is set only when a listener exists.
        if (validAdUnit != null && (adType == AdType.REWARDED || adType == AdType.SPLASH || adUnitFinish)) {
            LogUtil.i(TAG, "onADLoaded: " + placementId + ":" + validAdUnit.getPlatform().getName());
            if (placementListener != null) {
                onAdLoadedReturned = true;
                placementListener.onADLoaded(validAdUnit.getPlatform().getName());
            }
        }
    }

    /**
     * Ids missing from adUnitMap, such as the empty id passed by load and show errors, resolve to
     * unknown.
     */
    protected String getPlatformNameByAdUnitId(String unitId) {
        if (adUnitMap.get(unitId) != null) {
            return adUnitMap.get(unitId).getPlatform().getName();
        } else {
            return "unknown";
        }
    }

    // =====================  为 针对于组加载   =====================

    private List<AdUnit> removeFbBiddingForGroup() {
        // Works on a copy, so adUnits keeps the bidding units for show and status reporting;
        // matching is by md5 id, so every entry sharing that id is removed.
        if (haveFacebookBidders()) {
            List<AdUnit> adUnitList = new ArrayList<>();
            adUnitList.addAll(adUnits);
            for (AdUnit adUnit : adUnits) {
                if (facebookBidding(adUnit)) {
                    removeFacebookBiddingFromList(adUnit, adUnitList);
                }
            }
            return adUnitList;
        } else {
            return adUnits;
        }

    }

    private void removeFacebookBiddingFromList(AdUnit adUnit, List<AdUnit> adUnitList) {
        Iterator<AdUnit> unitIterator = adUnitList.iterator();
        while (unitIterator.hasNext()) {
            AdUnit unit = unitIterator.next();
            if (adUnit.getAdUnitIdMd5().equals(unit.getAdUnitIdMd5())) {
                LogUtil.i(TAG, "removeFacebookBiddingFromList() " + adUnit.getAdUnitId());
                unitIterator.remove();
            }
        }
    }

    // 拉平所有的 adgroup
    private void loadAllGroups() {
        // Without an activity in AdHelper, nothing loads and nothing is reported. Each group gets
        // this object as bidder listener before loading, so bid prices reach bidderLoadSuccess.
        if (AdHelper.getInstance().getActivity() != null) {

            for (AdGroup adGroup : adGroups) {
                //price load callback
                adGroup.setmIbidderLoadListener(this);
                adGroup.load(AdHelper.getInstance().getActivity(), this, this);
            }
        }
    }


    // ========================================= for 动态加载   ==============================

    boolean haveFacebookBidders() {
        // True as soon as any unit reports bidders, whatever its platform.
        for (AdUnit adUnit : adUnits) {
            if (adUnit.haveBidders()) {
                return true;
            }
        }
        return false;
    }

    boolean haveFbFacebookBidders() {
        // Delegates to each unit and stops at the first match; haveFbApplovinBidders below works
        // the same way.
        for (AdUnit adUnit : adUnits) {
            if (adUnit.haveFbFacebookBidders()) {
                return true;
            }
        }
        return false;
    }

    boolean haveFbApplovinBidders() {
        for (AdUnit adUnit : adUnits) {
            if (adUnit.haveFbApplovinBidders()) {
                return true;
            }
        }
        return false;
    }


    public void innerLoad(boolean fromLoading) {

        //内部方法，顶层存在有效的广告的时候，就不去请求
        if (fromLoading) {
            // With fromLoading set, only the first loadUntilTopN units in priority order are
            // checked, and a valid one among them ends the call without loading. Example: with
            // loadUntilTopN = 2 and units A, B, C where only C is valid, i = 2 breaks because 2 <
            // 3, so loading proceeds; if B were valid, the call would return.
            for (int i = 0; i < adUnits.size(); i++) {
                if (loadUntilTopN < i + 1) {
                    LogUtil.i(TAG, String.format("%s: need auto load (loadUntilTopN=%d)", placementId, loadUntilTopN));
                    break;
                }
                if (adUnits.get(i).isValid()) {
                    AutoTestAnalyze.getInstance().testForceShow(this,adUnits.get(i));
                    LogUtil.i(TAG, String.format("%s: adUnit valid at %d (loadUntilTopN=%d)", placementId, i + 1, loadUntilTopN));
                    return;
                }
            }
        }

        // Priority loading through the group manager applies only when serialPriorityGroup allows
        // it; otherwise every group loads at once.
        if (serialPriorityGroup()) {
            initGroupManager();
            placementGroupManager.loadGroupByPriority();
        } else {
            loadAllGroups();
        }
    }

    private void loadFacebookBiding() {
        // Does nothing unless the bidding group exists and holds units.
        if (mFacebookBiddingGrpups != null && mFacebookBiddingGrpups.getAdUnits() != null && mFacebookBiddingGrpups.getAdUnits().size() > 0) {
            LogUtil.i(TAG, "loadFacebookBiding()  size = " + mFacebookBiddingGrpups.getAdUnits().size());
            mFacebookBiddingGrpups.load(AdHelper.getInstance().getActivity(), this, this);
        }
    }


    //是否串行顺序加载
    private boolean serialPriorityGroup() {

        //a : 是否不存在一个 fill 的结果
        boolean not_exit_fill_state = true;
        // Returns true only in custom-group mode while no group is filled and none is requesting;
        // once any group has filled or is still requesting, innerLoad falls back to loading all
        // groups.
        for (int i = 0, size = adGroups.size(); i < size; i++) {
            if (adGroups.get(i).groupIsFillState()) {
                not_exit_fill_state = false;
                LogUtil.i(TAG, " group fill_state  group_name = " + adGroups.get(i).getmGroupName());
                break;
            }
        }

        //b : 是否不存在一个 is_requesting 的结果
        boolean not_exit_is_requesting_state = true;

        for (int i = 0, size = adGroups.size(); i < size; i++) {
            if (adGroups.get(i).groupIsRequestingState()) {
                not_exit_is_requesting_state = false;
                LogUtil.i(TAG, " group is_requesting_state  group_name = " + adGroups.get(i).getmGroupName());
                break;
            }
        }

        //c : 只针对于 自定义 分组 同一个平台的 情况
        if (mCustomGroup && not_exit_fill_state && not_exit_is_requesting_state) {
            return true;
        }
        return false;

    }

    protected boolean isValid(boolean report,boolean userTrigger,String callback_position) {
        //有没有效
        if(adUnits == null || adUnits.isEmpty()) {
            LogUtil.e(TAG, "adUnits null or empty in PlacementAdUnits");
            return false;
        }

        boolean result = false;
        AdUnit top_unit = null;
        // Readiness is judged on the priority list rather than on bid price, so the reported top
        // unit may differ from the unit innerShow would choose when prices exist.
        for(AdUnit unit:adUnits) {
            if(unit.isValid()) {
                top_unit = unit;
                result = true;
                break;
            }
        }
        if(report) {
            // The adsdk_is_ready event carries the top unit's priority, platform, id and type only
            // when ready, plus the status of every unit.
            Bundle bundle = new Bundle();
            bundle.putString("placement",placementId);
            bundle.putString("ready_status",result?"ready":"not_ready");
            if(result) {
                bundle.putString("unit_priority",""+top_unit.getPriority());
                bundle.putString("platform",top_unit.getPlatform().name);
                bundle.putString("ad_id",top_unit.getAdUnitIdNoPlatform());
                bundle.putString("ad_type",top_unit.getAdType().name);
            }
            allAdsStatusToBundle(bundle);

            bundle.putString("user_trigger",String.valueOf(userTrigger));

            //position 为空时使用 placementId
            if(TextUtils.isEmpty(callback_position)) {
                bundle.putString("position",placementId);
            }else {
                bundle.putString("position",callback_position);
            }

            bundle.putString("configName",AdHelper.getInstance().getConfigName());
            bundle.putString("config_version",String.valueOf(AdHelper.getInstance().getConfigVersion()));
            AdHelper.getInstance().sendEvent(false,"adsdk_is_ready",bundle,mSampleChoosed);
        }
        return result;
    }

    private void allAdsStatusToBundle(Bundle bundle) {

        if(adUnitMap == null) {
            return;
        }

        Map<String,AdError> error_map = getAdErrorMap();
        //所有结果的上报
        for(AdUnit unit:adUnits) {

            if(unit == null){
                continue;
            }

            // Each unit is keyed by its id without md5: valid units are written as fill, known
            // errors as no_fill, requesting or their message, and units with no recorded error as
            // still loading.
            String adunit_id = unit.getAdUnitIdNoMd5();
            if(unit.isValid()) {
                bundle.putString(adunit_id,"fill");
            }else {

                if(error_map.containsKey(unit.getAdUnitId())) {
                    AdError error = error_map.get(unit.getAdUnitId());
                    if(error == AdError.NoFill) {
                        bundle.putString(adunit_id,"no_fill");
                    }else if(error == AdError.AdIsLoading) {
                        bundle.putString(adunit_id,"requesting");
                    }else {
                        bundle.putString(adunit_id,error.getErrorMessageForFirebase()); //应该不存在这种情况；
                    }
                }else {
                    bundle.putString(adunit_id," requesting"); //还在 loading 中
                }
            }
        }
    }

    private boolean isSplashError(AdError e) {
        // True for a splash placement on any error except AdLoadFail, and always false for other
        // ad types.
        if (getAdType() == AdType.SPLASH && e != AdError.AdLoadFail) {
            return true;
        } else {
            return false;
        }
    }

    public AdType getAdType() {
        return adType;
    }

    public List<AdUnit> getAdUnits() {
        return adUnits;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementListener(IADListener placementListener) {
        this.placementListener = placementListener;
    }

    private Map<String, AdError> getAdErrorMap() {
        // A fresh merged map is built on each call; when two groups hold the same unit id, the
        // later group in adGroups wins.
        Map<String, AdError> error_map = new HashMap<>();

        if (adGroups == null) {
            return error_map;
        }

        for (AdGroup adGroup : adGroups) {
            if (adGroup.getAdErrorMap() != null) {
                error_map.putAll(adGroup.getAdErrorMap());
            }
        }
        return error_map;
    }

    // =================   涉及到 统计的部分 ==============

    @Override
    public void onTryRequestStatistic(String unit_id) {
        tryLoadStatistic(unit_id);
    }

    @Override
    public void onRealLoadStatistic(String unit_id) {
        AdUnitStatistic adUnitStatistic = getAdUnitById(unit_id);
        if (adUnitStatistic != null) {
            // request_statistic counts real requests, while tryLoadStatistic counts attempts and
            // retryStatistic counts retries.
            adUnitStatistic.request_statistic++;
        }
    }

    @Override
    public void onRetryLoadStatistic(String unit_id) {
        retryStatistic(unit_id);
    }

    @Override
    public void onLoadErrorStatistic(String unit_id, AdError adError) {

        AdUnitStatistic adUnitStatistic = getAdUnitById(unit_id);
        if (adUnitStatistic != null) {
            // Every load error counts as no fill here, whatever its type; the exact error goes
            // into the adsdk_fill_error event.
            adUnitStatistic.no_fill_statistic++;
        }
        adsdk_fill_error(unit_id, adError);
    }

    @Override
    public void loadSuccessCostTime(String adunit_id, long seconds) {
        AdUnitStatistic adUnitStatistic = getAdUnitById(adunit_id);
        if (adUnitStatistic != null) {
            adUnitStatistic.cost_seconds_statistic = seconds;
            adUnitStatistic.max_cost_seconds_statistic = Math.max(adUnitStatistic.max_cost_seconds_statistic, seconds);
            // A minimum of 0 is treated as not yet set. Example: loads of 3 and then 5 seconds
            // give min 3, max 5, total 8, count 2 and last 5; a 0-second load leaves min at 0, to
            // be replaced by the next value.
            if (adUnitStatistic.min_cost_seconds_statistic == 0) {
                adUnitStatistic.min_cost_seconds_statistic = seconds;
            } else {
                adUnitStatistic.min_cost_seconds_statistic = Math.min(adUnitStatistic.min_cost_seconds_statistic, seconds);
            }
            adUnitStatistic.total_cost_seconds_statistic = adUnitStatistic.total_cost_seconds_statistic + seconds;
            adUnitStatistic.load_success_counts_statistic++;
        }
    }


    private AdUnit getAdUnitById(String adunit_id) {
        // Linear search in priority order that returns the first match, or null when no unit has
        // the id.
        if (adUnits != null) {
            for (AdUnit adUnit : adUnits) {
                if (TextUtils.equals(adunit_id, adUnit.getAdUnitId())) {
                    return adUnit;
                }
            }
        }
        return null;
    }

    private void initGroupManager() {
        // Created once; later calls reuse the manager with the groups and wait seconds it received
        // at creation.
        if (placementGroupManager == null) {
            placementGroupManager = new PlacementGroupManager();
            placementGroupManager.setmGroupWaitSeconds(mGroupWaitSeconds);
            placementGroupManager.setAdGroups(adGroups);
            placementGroupManager.setmIloadListener(this);
            placementGroupManager.setmStatisticLoadListener(this);
            for (AdGroup adGroup : adGroups) {
                adGroup.setmIbidderLoadListener(this);
            }
        }
    }

    // =================   涉及到 统计的部分 ==============


    protected void showStatistic(AdUnit adUnit) {
        // Counts show attempts from showLogic; confirmed displays are counted in
        // trueShowStatistic.
        AdUnitStatistic adUnitStatistic = getAdUnitById(adUnit.getAdUnitId());
        if (adUnitStatistic != null) {
            adUnitStatistic.show_statistic++;
        }
    }

    protected void trueShowStatistic(String unit_id) {
        AdUnitStatistic adUnitStatistic = getAdUnitById(unit_id);
        if (adUnitStatistic != null) {
            adUnitStatistic.true_show_statistic++;
        }

        // Statistics are saved after true shows and clicks, not after show attempts.
        AdHelper.getInstance().saveStatistic();
    }

    private void clickStatistic(String unit_id) {
        AdUnitStatistic adUnitStatistic = getAdUnitById(unit_id);
        if (adUnitStatistic != null) {
            adUnitStatistic.click_statistic++;
        }
        AdHelper.getInstance().saveStatistic();
    }

    // =================   adsdk_no_show ==============

    private void adsdk_no_show_statistic() {
        Bundle bundle = new Bundle();
        bundle.putString("placement", placementId);
        bundle.putString("configName", AdHelper.getInstance().getConfigName());
        bundle.putString("config_version", String.valueOf(AdHelper.getInstance().getConfigVersion()));
        addAdUnitStatusToBundle(bundle);
        AdHelper.getInstance().sendEvent(false, "adsdk_no_show", bundle, mSampleChoosed);
    }


    private void addAdUnitStatusToBundle(Bundle bundle) {
        Map<String, AdError> errorMap = getAdErrorMap();

        // Only units with a recorded error appear in this event, unlike the is_ready report; ids
        // absent from adUnitMap are logged and skipped.
        for (String adUnitId : errorMap.keySet()) {

            if (adUnitMap != null && adUnitMap.containsKey(adUnitId)) {

                String adunit_Id_noMd5 = adUnitMap.get(adUnitId).getAdUnitIdNoMd5();

                AdError adError = errorMap.get(adUnitId);
                if (adError == AdError.NoFill) {
                    bundle.putString(adunit_Id_noMd5, "no_fill");
                } else if (adError == AdError.AdIsLoading) {
                    bundle.putString(adunit_Id_noMd5, "requesting");
                } else {
                    bundle.putString(adunit_Id_noMd5, adError.getErrorMessageForFirebase());
                }
            } else {
                LogUtil.e(TAG, "not found adUnit in adUnitMap: " + adUnitId);
            }
        }
    }

    // =================   adsdk_fill_error ==============

    private void adsdk_fill_error(String unit_id, AdError adError) {
        AdUnit adUnit = getAdUnitById(unit_id);

        Bundle bundle = new Bundle();
        bundle.putString("placement", placementId);

        // Platform, priority and ad id are added only for known units; the error and config fields
        // are always added.
        if (adUnit != null) {
            bundle.putString("platform", adUnit.getPlatform().getName());
            bundle.putString("unit_priority", String.valueOf(adUnit.getPriority()));
            bundle.putString("ad_id", adUnit.getAdUnitIdNoPlatform());
        }
        bundle.putString("error_message", adError.getErrorMessageForFirebase());
        bundle.putString("configName", AdHelper.getInstance().getConfigName());
        bundle.putString("config_version", String.valueOf(AdHelper.getInstance().getConfigVersion()));
        AdHelper.getInstance().sendEvent(false, "adsdk_fill_error", bundle, mSampleChoosed);
    }

    @Override
    public void bidderLoadSuccess(JSONObject jsonObject) {

        //重新排定广告单元的排序

        if (jsonObject == null || adUnits == null) {
            return;
        }
        String unit_id = jsonObject.optString("adunitid", "");
        // A missing ecpm defaults to 0.0. After the matching unit's ecpm is updated, adPriceUnits
        // is rebuilt from all of adUnits, even when no unit matched.
        double unit_price = jsonObject.optDouble("ecpm", 0.0d);
        Iterator<AdUnit> iterator = adUnits.iterator();
        AdUnit adUnit = null;
        while (iterator.hasNext()) {
            adUnit = iterator.next();
            if (unit_id.equals(adUnit.getAdUnitId())) {
                adUnit.ecpm = unit_price;
                adUnitMap.put(adUnit.getAdUnitId(), adUnit);
                break;
            }
        }

        if (adPriceUnits == null) {
            adPriceUnits = new ArrayList<>();
        }

        adPriceUnits.clear();
        adPriceUnits.addAll(adUnits);

        // Sorts by descending ecpm. Collections.sort is stable, so units with equal prices keep
        // their priority order; for example, A at 1.2 and B at 3.5 become [B, A].
        Collections.sort(adPriceUnits, (o1, o2) -> {
            double minu = o1.getEcpm() - o2.getEcpm();
            if (minu > 0) {
                return -1;
            } else if (minu < 0) {
                return 1;
            } else {
                return 0;
            }
        });
        LogUtil.i(TAG, "bidderLoadSuccess() adunitid = " + unit_id);
    }


    @Override
    public void biddershow(JSONObject jsonObject) {

        if (jsonObject == null) {
            return;
        }

        try {
            String unit_id = jsonObject.optString("adunitid", "");
            double unit_price = jsonObject.optDouble("ecpm", 0.0d);
            String winbidder = jsonObject.optString("winbidder", "");
            AdUnitStatistic adUnitStatistic = getAdUnitById(unit_id);
            if(adUnitStatistic == null) {
                return;
            }
            // The unit derives the win price from the shown price and the current price list,
            // which may still be null, and stores it with the winning bidder's name; any exception
            // is only logged.
            double win_bidder_price = adUnitStatistic.setWinBidderecpm(unit_price, adPriceUnits);
            adUnitStatistic.setTrueShowPrice(winbidder, win_bidder_price);
            if (adPriceUnits != null) {
                LogUtil.i(TAG, "biddershow() win_bidder_price = " + win_bidder_price + "  size = " + adPriceUnits.size());
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "biddershow()  exception = " + e.getMessage());
        }
    }

    private void tryLoadStatistic(String unit_id) {
        AdUnitStatistic adUnitStatistic = getAdUnitById(unit_id);
        if (adUnitStatistic != null) {
            adUnitStatistic.setTry_request_statistic(adUnitStatistic.getTry_request_statistic() + 1);
        }
    }

    private void retryStatistic(String unit_id) {
        AdUnitStatistic adUnitStatistic = getAdUnitById(unit_id);
        if (adUnitStatistic != null) {
            adUnitStatistic.setRetry_statistic(adUnitStatistic.getRetry_statistic() + 1);
        }
    }


    private void notifyFacebookBidderOnAdShow(String unitId, AdType adType) {
        // Returns when no unit has bidders; otherwise every Facebook unit that has an adapter is
        // notified, each receiving the id of the unit that actually showed.
        if (!haveFacebookBidders()) {
            return;
        }

        Adapter adapter;
        for (AdUnit adUnit : adUnits) {
            if (adUnit.getPlatform() == Platform.FACEBOOK && adUnit.getAdapter() != null) {
                adapter = adUnit.getAdapter();
                adapter.notifyBidderOnAdShow(unitId, adType);
            }
        }
    }



}

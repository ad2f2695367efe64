/*
 * Loads the ad units of one ad type one at a time in priority order, moving down to the next
 * eligible unit when one fails. load() picks the first eligible unit through reverseFindNextOne,
 * which skips units locked by repeated failures, units under the Facebook frequency lock, and a
 * Facebook unit when another Facebook unit is already valid. loadAdUnit starts the request and
 * arms a timeout on the main looper. Adapter results come back through onError and onSuccess.
 * These update each unit's fail count, retry count and Facebook lock, then retry the same unit,
 * move to the next one, or report to the listener given to load(). The isRequesting flag allows
 * only one request per group at a time, and statistics and bidder events are passed on to the
 * listeners held in fields.
 */
package com.minovex.adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.IBidderLoadListener;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.common.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * adUnit 优先级顺序 。 0 1 2 逐级降低。
 */
class AdGroup implements Adapter.IAdLoadListener, StatisticManager.IStatisticLoadListener, IBidderLoadListener {

    static final String SERIAL_GROUP_NAME = "ADSDK_serial_group";
    /**
     * Used by the constructor when the given name is null or empty.
     */
    static final String DEFAULT_EMPTY_GROUP_NAME = "ADSDK_default_empty_groupname";

    /**
     * Main-looper handler. Both the timeout check and every mainThreadLoadAdUnit post run here, so
     * request state is changed on the main thread.
     */
    private static Handler handlerMT = new Handler(Looper.getMainLooper());

    // facebook 加载过于频繁后的等待时长（30 分钟）
    private static int SERIAL_PERIOD_MILLION = 30 * 60 * 1000;
    /**
     * Delay in milliseconds before timeoutCheck fires after loadAdUnit starts a request.
     */
    private static int timeout = 60 * 1000;

    private static String TAG = "ADSDK_AdGroup";
    private static String TAG_SERIAL_PARALLEL = "ADSDK_AdGroup_serial_parallel";
    private String placementId;
    private AdType adType;
    private String mGroupName;
    private List<AdUnit> adUnits;
    private IBidderLoadListener mIbidderLoadListener;
    private int mGroupPriority;
    private StatisticManager.IStatisticLoadListener mStatisticLoadListener;
    /**
     * Holds the start time of the last request for each unit id. loadAdUnit writes it and
     * onSuccess reads it to report the load cost; an entry is overwritten by the next load rather
     * than removed.
     */
    private Map<String, Long> loadTimeMap = new HashMap<>();
    /**
     * Holds the latest error for each unit id. AdIsLoading marks a unit in flight, onError
     * replaces it with the real error, and onSuccess removes the entry.
     */
    private Map<String, AdError> adErrorMap = new HashMap<>();
    /**
     * True from the moment loadAdUnit starts a request until resetStatus runs in onError or
     * onSuccess. While it is true, new loads are answered with AdIsLoading.
     */
    private boolean isRequesting = false;
    private AdUnit requestingAdUnit;
    /**
     * The caller's result listener, replaced on every load() call. Every group-level outcome is
     * reported to it.
     */
    private Adapter.IAdLoadListener nowlistener;

    /**
     * Acts only if the request is still open. It destroys the unit in flight and sends Timeout
     * through onError. Timeout does not raise the fail count and is not NoFill, so that unit still
     * gets its one retry.
     */
    private Runnable timeoutCheck = new Runnable() {
        @Override
        public void run() {
            if (isRequesting) {
                String adUnitId = "";
                if (requestingAdUnit != null) {
                    adUnitId = requestingAdUnit.getAdUnitId();
                    requestingAdUnit.destroy();
                }
                LogUtil.e(TAG, "timeout!!!: " + adUnitId);
                onError(adUnitId, AdError.Timeout);
            }
        }
    };

    /**
     * Throws when the list is null or empty. The first non-null unit fixes the group's ad type,
     * and null units or units of another type are logged and left out.
     */
    public AdGroup(String name, List<AdUnit> adUnits) throws IllegalArgumentException {

        if (adUnits == null || adUnits.isEmpty()) {
            throw new IllegalArgumentException("adUnits should not empty");
        }

        if (TextUtils.isEmpty(name)) {
            mGroupName = DEFAULT_EMPTY_GROUP_NAME;
        } else {
            mGroupName = name;
        }

        LogUtil.i(TAG, " constructor method  groupname = " + mGroupName);

        // Builds a fresh list, so reordering by priority never changes the caller's list.
        this.adUnits = new ArrayList<>();
        for (AdUnit adUnit : adUnits) {
            addAdUnitWithPriority(adUnit);
        }
    }

    /**
     * 添加adUnit 同时按优先级给定索引顺序
     */
    private void addAdUnitWithPriority(AdUnit adUnit) {
        if (adUnit != null) {
            if (adType == null) {
                adType = adUnit.getAdType();
            } else {
                if (adType != adUnit.getAdType()) {
                    LogUtil.e(TAG, "adType not match: " + adType.getName() + ":" + adUnit.getAdType().getName());
                    return;
                }
            }
        } else {
            LogUtil.e(TAG, "adUnit should not be null");
            return;
        }

        // Inserts before the first unit with a strictly lower priority, so higher priorities come
        // first and equal ones keep arrival order. For example, priorities 2, 0, 2 give [2, 0]
        // after two adds; the third unit skips index 0 because 2 > 2 is false and goes in at index
        // 1, giving [2, 2, 0].
        for (int i = 0; i < adUnits.size(); i++) {
            AdUnit one = adUnits.get(i);
            if (adUnit.getPriority() > one.getPriority()) {
                adUnits.add(i, adUnit);
                return;
            }
        }
        adUnits.add(adUnit);
    }


    /**
     * 给定1个adUnit id， 找到相应的AdUnit 对象
     *
     * @param adUnitId 某个组内的adUnit id
     * @return 找到的adUnit 对象 为null ，说明错误
     */
    private AdUnit getAdUnitById(String adUnitId) {
        if (adUnits != null) {
            for (AdUnit adUnit : adUnits) {
                if (TextUtils.equals(adUnitId, adUnit.getAdUnitId())) {
                    return adUnit;
                }
            }
        }
        return null;
    }

    /**
     * 给定广告组中adUnit id ，在组中获取对应的索引位置
     *
     * @param adUnitId 要获取位置的adUnit id
     * @return adUnitId 的索引, 找不到时返回 -1
     */
    private int getIndexFromAdunits(String adUnitId) {
        if (adUnits != null) {
            int size = adUnits.size();
            for (int i = 0; i < size; i++) {
                AdUnit adUnit = adUnits.get(i);
                if (adUnit != null && TextUtils.equals(adUnitId, adUnit.getAdUnitId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 是否已经有facebook 平台得可用adUnit
     *
     * @return true 就是有现成可用adUnit
     */
    private boolean haveFacebookAvailable() {
        for (AdUnit adUnit : adUnits) {
            if (adUnit.getPlatform() == Platform.FACEBOOK && adUnit.isValid()) {
                LogUtil.i(TAG, "there is valid facebook adUnit");
                return true;
            }
        }

        return false;
    }

    /**
     * 对应index_adGroup 位置是否是facebook 平台得adUnit
     *
     * @param index_adGroup
     * @return true 符合参数范围， 并且 是 facebook 平台
     */
    private boolean isFacebookPlatform(int index_adGroup) {
        if (index_adGroup >= 0 && index_adGroup < adUnits.size()) {
            if (adUnits.get(index_adGroup).getPlatform() == Platform.FACEBOOK) {
                return true;
            }
        }

        return false;
    }

    /**
     * 当前广告组是否正在请求中，是则回调 AdIsLoading
     *
     * @param adUnit
     * @return true 正在请求中
     */
    private boolean isRequestingGroup(AdUnit adUnit) {

        // Reports AdIsLoading for the unit being asked for and leaves the request in flight
        // untouched. The log line expects requestingAdUnit to be set whenever the flag is true.
        if (isRequesting) {
            LogUtil.i(TAG, "loadAdUnit()  isLoading()..... enter_adUnit = " + adUnit.getAdUnitId() + "  isLoading_adUnit = " + requestingAdUnit.getAdUnitId());
            if (nowlistener != null) {
                nowlistener.onError(adUnit.getAdUnitId(), AdError.AdIsLoading);
            }
            return true;
        }
        return false;
    }

    private void loadAdUnit(AdUnit adUnit, Activity activityWf) {

        if (isRequestingGroup(adUnit)) {
            return;
        }

        // Clears the flag and any pending timeout first, so a cached hit reported below leaves no
        // timer behind.
        resetStatus();
        if (adUnit.isValid()) {
            if (nowlistener != null) {
                nowlistener.onSuccess(adUnit.getAdUnitId());
            }
            return;
        }

        // Request state is set before adUnit.load, so the onSuccess or onError that ends the
        // request finds state to reset.
        adErrorMap.put(adUnit.getAdUnitId(), AdError.AdIsLoading);
        requestingAdUnit = adUnit;
        loadTimeMap.put(adUnit.getAdUnitId(), System.currentTimeMillis());
        isRequesting = true;
        handlerMT.postDelayed(timeoutCheck, timeout);
        if (adUnit.getAdapter() != null) {
            // Registers this group as the bidder listener for this unit id, so bidder events reach
            // bidderLoadSuccess and biddershow.
            adUnit.getAdapter().setBidderLoadListener(adUnit.getAdUnitId(), this);
        }
        adUnit.load(activityWf, this, this);

        LogUtil.i(TAG_SERIAL_PARALLEL, "loadAdUnit() adUnit = " + adUnit.getAdUnitId() + "  platform = " + adUnit.getPlatform());

    }

    /**
     * 在主线程中加载 adUnit
     *
     * @param adUnit
     */
    private void mainThreadLoadAdUnit(AdUnit adUnit) {
        // Records a try statistic and then loads, on the main looper. If AdHelper has no activity,
        // the post does nothing: no request starts and no callback reaches the listener.
        handlerMT.post(() -> {
            Activity activity = AdHelper.getInstance().getActivity();
            if (activity != null) {
                tryLoadForStatisticPrepare(getIndexFromAdunits(adUnit.getAdUnitId()));
                loadAdUnit(adUnit, AdHelper.getInstance().getActivity());
            }
        });
    }

    /**
     * 返回是否需要让失败计数上升
     *
     * @param adError
     * @return true 需要计数上升。 false 其他情况。
     */
    private boolean needRaiseFailCount(AdError adError) {

        // Timeout, network errors, AdIsLoading and WeakRefActivityNull are treated as transient
        // and leave the fail count alone. Every other error counts.
        if (AdError.Timeout == adError || AdError.NetwrokError == adError || AdError.AdIsLoading == adError || AdError.WeakRefActivityNull == adError) {
            return false;
        }
        return true;
    }

    /**
     * 是否因为 过多的失败次数， 暂不请求当前 adUnit
     *
     * @param adUnit
     * @return true 满足条件， 不能加载请求当前得adUnit
     */
    private boolean notLoadBecauseFailCount(AdUnit adUnit) {

        // A failCount of -1 turns the limit off. The wait period is in seconds, because the
        // millisecond difference is divided by 1000. For example, with failCount 3, three failures
        // and a wait of 600, a unit last failing 120 s ago is locked. At 700 s the lock ends and
        // the counter goes back to 0 here.
        boolean isOverCount = adUnit.getHaveFailCount() >= adUnit.getFailCount() && adUnit.getFailCount() != -1;
        boolean isLimitTime = (System.currentTimeMillis() - adUnit.getLastFailTime()) / 1000 < adUnit.getFailWaitPeriod();

        // 等待期已过，失败次数清零
        if (isOverCount && !isLimitTime){
            adUnit.setHaveFailCount(0);
        }

        LogUtil.i(TAG, "notLoadForFailCount  overCount = " + isOverCount + "   limitTime = " + isLimitTime);
        return isOverCount && isLimitTime;
    }


    /**
     * 是否因为最近更新频率过快，落在限制时间内，不能更新
     *
     * @param adGroup 中被选中部分
     * @return true 更新过快
     */
    private boolean overFacebookFrequencyLimit(int adGroup) {

        if (isFacebookPlatform(adGroup)) {
            // -1 means no lock. Otherwise the unit stays skipped for 30 minutes from the timestamp
            // set by setFacebookFrequency.
            if (adUnits.get(adGroup).getFacebookLoadTooFrequency() != -1 && (System.currentTimeMillis() - adUnits.get(adGroup).getFacebookLoadTooFrequency()) < SERIAL_PERIOD_MILLION) {
                return true;
            }
        }
        return false;
    }

    /**
     * facebook 平台被锁更新频率，需要解锁
     *
     * @param adUnitId
     */
    private void resetFacebookFrequency(String adUnitId) {
        AdUnit adUnit = getAdUnitById(adUnitId);
        if (adUnit != null && adUnit.getPlatform() == Platform.FACEBOOK) {
            adUnit.setFacebookLoadTooFrequency(-1);
        }
    }


    /**
     * adUnit 加载错误次数重置
     *
     * @param adUnitId
     */
    private void resetFailCountNumber(String adUnitId) {
        // Unlike setFailCountNumberUp, this does not stop at the first match, so every unit with
        // this id is reset.
        for (int i = 0; i < adUnits.size(); i++) {
            AdUnit adUnit = adUnits.get(i);
            if (TextUtils.equals(adUnitId, adUnit.getAdUnitId())) {
                adUnit.setHaveFailCount(0);
                adUnit.setLastFailTime(0);
            }
        }
    }

    /**
     * 这个是配置类型adUnit 重新请求次数重置
     *
     * @param adUnitId
     */
    private void resetRetryCount(String adUnitId) {
        AdUnit adUnit = getAdUnitById(adUnitId);
        if (adUnit != null) {
            adUnit.resetmRetryCount();
        }
    }

    /**
     * 重置状态。
     */
    private void resetStatus() {
        isRequesting = false;
        // Cancelling the pending check stops a late timer from reporting Timeout for a request
        // that has already finished.
        handlerMT.removeCallbacks(timeoutCheck);
    }

    /**
     * loadFail 之后，对该 adUnit 最多重试一次
     *
     * @return 是否进行重新请求过
     * true 发生重试过请求了
     */
    private boolean retryLoadWhenError(AdUnit adUnit) {

        // The retry counter alternates. A first failure sets it to 1 and reloads, and the next
        // failure puts it back to 0 and returns false so the caller moves on. The unit therefore
        // gets one retry again in a later round. A null unit returns false.
        if (adUnit != null) {
            if (adUnit.getmRetryCount() == 0) {
                LogUtil.i(TAG, "retryLoadWhenError()  adunitid = " + adUnit.getAdUnitId());
                adUnit.setmRetryCount(1);
                onRetryLoadStatistic(adUnit.getAdUnitId());
                mainThreadLoadAdUnit(adUnit);
                return true;
            } else {
                resetRetryCount(adUnit.getAdUnitId());
            }
        }
        return false;
    }

    /**
     * @param startIndex 开始位置上，寻找下1个可以去加载得adUnit
     *                   顺序是  start ， start+1, start +2，
     * @return [startIndex, adUnit.size], 找到的结果，如果 找不到，为null
     */
    private AdUnit reverseFindNextOne(int startIndex) {
        // Scans forward from startIndex, whose value must be a valid index, and records a try
        // statistic for each unit it skips. The fail-count check recurses, so a run of locked
        // units is passed over. Each of the two Facebook checks moves forward by at most one
        // position, and the unit reached after them is returned as it is. Null means no unit is
        // left.
        AdUnit nextAdUnit = null;

        // 先找到1个可以请求广告单元
        if (notLoadBecauseFailCount(adUnits.get(startIndex))) {
            tryLoadForStatisticPrepare(startIndex);

            startIndex = startIndex + 1;
            if (startIndex >= adUnits.size()) {
                LogUtil.i(TAG, "reverseFindNextOne error return ");
                return nextAdUnit;
            } else {
                LogUtil.i(TAG, "reverseFindNextOne  load nextOne ,  position = " + startIndex);
                return reverseFindNextOne(startIndex);
            }
        }

        if (startIndex >= adUnits.size()) {
            return nextAdUnit;
        }

        // 看看是否超出facebook 的更新频率
        if (overFacebookFrequencyLimit(startIndex)) {
            LogUtil.i(TAG, "facebook load too frequency , low 30 minutes , load next one");
            tryLoadForStatisticPrepare(startIndex);

            startIndex = startIndex + 1;
        }

        if (startIndex >= adUnits.size()) {
            return nextAdUnit;
        }

        // 已有可用的 facebook adUnit 时，跳过当前位置的 facebook adUnit
        if (haveFacebookAvailable() && isFacebookPlatform(startIndex)) {
            tryLoadForStatisticPrepare(startIndex);

            startIndex = startIndex + 1;
        }

        if (startIndex >= adUnits.size()) {
            return nextAdUnit;
        }

        nextAdUnit = adUnits.get(startIndex);

        return nextAdUnit;
    }

    /**
     * 遇到更新不了情况，灰色化facebook 平台
     *
     * @param adUnitId
     * @param adError
     */
    private void setFacebookFrequency(String adUnitId, AdError adError) {
        // Only the too-frequent error on a Facebook unit sets the lock, stamped with the current
        // time.
        AdUnit adUnit = getAdUnitById(adUnitId);
        if (adError == AdError.AdLoadFail_FB_TOO_FREQUENCY && adUnit != null && adUnit.getPlatform() == Platform.FACEBOOK) {
            adUnit.setFacebookLoadTooFrequency(System.currentTimeMillis());
        }
    }

    /**
     * adunit 失败次数 +1 。
     *
     * @param adUnitId
     */
    private void setFailCountNumberUp(String adUnitId) {
        for (int i = 0; i < adUnits.size(); i++) {
            AdUnit adUnit = adUnits.get(i);
            if (TextUtils.equals(adUnitId, adUnit.getAdUnitId())) {
                adUnit.setHaveFailCount(adUnit.getHaveFailCount() + 1);
                // From the third failure on, every failure refreshes lastFailTime, so the wait
                // period counts from the most recent failure. Only the first unit with a matching
                // id is updated.
                if (adUnit.getHaveFailCount() >= 3) {//错过三次加载后,设定下次加载的限制时间点
                    adUnit.setLastFailTime(System.currentTimeMillis());
                }
                return;
            }
        }
    }


    /**
     * 统计对某个 adUnit 的尝试请求
     *
     * @param index_adUnit  当前adUnit 的位置，超出范围（如 -1）时不做统计
     */
    private void tryLoadForStatisticPrepare(int index_adUnit) {
        if (adUnits == null || adUnits.size() == 0) {
            return;
        }

        // Covers the -1 that getIndexFromAdunits returns for an id not in the group.
        if (index_adUnit >= adUnits.size() || index_adUnit < 0) { //说明当前传入得位置 无效。
            return;
        }

        AdUnit adUnit = adUnits.get(index_adUnit);
        if (adUnit == null) {
            return;
        }

        onTryRequestStatistic(adUnit.getAdUnitId());

    }

    @Override
    public void onError(String adUnitId, AdError error) {

        // Order of steps: clear request state, record the error and the counters, try a retry,
        // then fall through. NoFill is retried only when the unit asks for it; any other error
        // gets the one retry that retryLoadWhenError allows.
        resetStatus();

        if (adUnits == null || adUnits.isEmpty()) {
            LogUtil.e(TAG, "should crash here, just protect");
            if (nowlistener != null) {
                nowlistener.onError(adUnitId, AdError.Wtf);
            }
            return;
        }

        if (adErrorMap == null) {
            adErrorMap = new HashMap<>();
        }
        adErrorMap.put(adUnitId, error);

        if (needRaiseFailCount(error)) {
            setFailCountNumberUp(adUnitId);
        }

        setFacebookFrequency(adUnitId, error); //针对 facebook 加载过于频繁的情况

        onLoadErrorStatistic(adUnitId, error);


        AdUnit lowAdunit = getAdUnitById(adUnitId);

        if (error == AdError.NoFill) {//无广告
            if (lowAdunit != null && lowAdunit.ismRetryWhenNoFill()) {//看当前nofill情况，是否有需要重新请求的 adUnit
                if (retryLoadWhenError(lowAdunit)) {
                    return;
                }
            }

        }

        if (error != AdError.NoFill) {
            if (retryLoadWhenError(lowAdunit)) {
                return;
            }
        }

        // Walks units in priority order up to the failing one. If any unit at or above that
        // position is already valid, the group reports success. If the failing unit is last, or no
        // eligible unit follows it, the group reports AdgroupAllFail. An id not in the group ends
        // with no callback unless a valid unit is found.
        for (int i = 0; i < adUnits.size(); i++) {
            AdUnit adUnit = adUnits.get(i);
            if (adUnit.isValid()) {// 更高优先级的 adUnit 已可用
                if (nowlistener != null) {
                    nowlistener.onSuccess(adUnitId);
                }
                LogUtil.i(TAG, "higher priority adUnit valid");
                return;
            }

            if (TextUtils.equals(adUnitId, adUnit.getAdUnitId())) { //回调上来的 adUnit 的索引位置
                if (i == (adUnits.size() - 1)) {//最后1个
                    LogUtil.i(TAG, "onError()  last one  adUnit = " + adUnitId);
                    if (nowlistener != null) {
                        nowlistener.onError(adUnitId, AdError.AdgroupAllFail.extra(TAG));
                    }
                    return;
                } else { //请求下1个位置
                    AdUnit nextAdunit = reverseFindNextOne(i + 1);

                    if (nextAdunit != null) {
                        mainThreadLoadAdUnit(nextAdunit);
                    } else {
                        if (nowlistener != null) {
                            nowlistener.onError(adUnits.get(adUnits.size() - 1).getAdUnitId(), AdError.AdgroupAllFail.extra(TAG));
                        }
                        return;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onSuccess(String adUnitId) {
        LogUtil.i(TAG, "onSuccess: " + adUnitId);
        resetStatus();
        // 成功后从 adErrorMap 中移除该 adUnit 的错误记录
        if (adErrorMap != null && adErrorMap.containsKey(adUnitId)) {
            adErrorMap.remove(adUnitId);
        }

        if (nowlistener != null) {
            nowlistener.onSuccess(adUnitId);
        }

        if (loadTimeMap.containsKey(adUnitId)) {
            long spend = System.currentTimeMillis() - loadTimeMap.get(adUnitId);

            loadSuccessCostTime(adUnitId, (int) spend);
        }

        resetFailCountNumber(adUnitId);// 将 该adId 的失败次数重新置0

        resetFacebookFrequency(adUnitId);//解除 facebook 频率限制

        resetRetryCount(adUnitId);//重置该 adUnit 的重试次数
    }


    /**
     * The statistic callbacks only forward to the listener given to load(). Before that listener
     * is set, or when it is null, events are dropped.
     */
    @Override
    public void onTryRequestStatistic(String adUnitId) {
        if (mStatisticLoadListener != null) {
            mStatisticLoadListener.onTryRequestStatistic(adUnitId);
        }
    }

    @Override
    public void onRealLoadStatistic(String adUnitId) {
        if (mStatisticLoadListener != null) {
            mStatisticLoadListener.onRealLoadStatistic(adUnitId);
        }
    }

    @Override
    public void onLoadErrorStatistic(String adUnitId, AdError adError) {
        if (mStatisticLoadListener != null) {
            mStatisticLoadListener.onLoadErrorStatistic(adUnitId, adError);
        }
    }

    @Override
    public void onRetryLoadStatistic(String adUnitId) {
        if (mStatisticLoadListener != null) {
            mStatisticLoadListener.onRetryLoadStatistic(adUnitId);
        }
    }

    @Override
    public void loadSuccessCostTime(String adUnitId, long cost) {
        if (mStatisticLoadListener != null) {
            mStatisticLoadListener.loadSuccessCostTime(adUnitId, cost);
        }
    }


    /**
     * 该广告组中是否有已加载可用的 adunit
     *
     * @return 只要存在 1个成功的 ，就是 true
     */
    boolean groupIsFillState() {
        // Same result as isValid, but safe on a null or empty list and on null entries.
        if (adUnits == null || adUnits.size() == 0) {
            return false;
        }
        for (int i = 0; i < adUnits.size(); i++) {
            AdUnit adUnit = adUnits.get(i);
            if (adUnit != null && adUnit.isValid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 广告组是否处于请求中状态
     *
     * @return true 说明目前处于该state
     */
    boolean groupIsRequestingState() {

        return isRequesting;
    }


    /**
     * Returns the live map, so changes the caller makes affect this group's error state.
     */
    public Map<String, AdError> getAdErrorMap() {
        return adErrorMap;
    }

    public List<AdUnit> getAdUnits() {
        return adUnits;
    }

    public String getmGroupName() {
        return mGroupName;
    }

    public int getmGroupPriority() {
        return mGroupPriority;
    }

    public IBidderLoadListener getmIbidderLoadListener() {
        return mIbidderLoadListener;
    }

    public boolean isValid() {
        for (AdUnit adUnit : adUnits) {
            if (adUnit.isValid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按照优先级 自动加载
     *
     * @param activityWf
     */
    public void load(Activity activityWf, Adapter.IAdLoadListener listener, StatisticManager.IStatisticLoadListener statisticListener) {
        // Both listeners are replaced before anything else, so even the AdIsLoading reply for a
        // busy group goes to the new listener.
        this.nowlistener = listener;
        this.mStatisticLoadListener = statisticListener;
        if (adUnits != null && !adUnits.isEmpty()) {

            if (isRequestingGroup(adUnits.get(0))) {
                return;
            }

            // The chosen unit may sit below index 0 when higher units are locked or skipped.
            AdUnit nextOne = reverseFindNextOne(0); //启动顺序加载

            if (nextOne == null) {// 没有可以加载的 adUnit
                if (nowlistener != null) {
                    nowlistener.onError(adUnits.get(adUnits.size() - 1).getAdUnitId(), AdError.AdgroupAllFail.extra(TAG));
                }
                return;
            }

            // A unit that is already valid is reported without a request, a timeout or any
            // statistic.
            if ((nextOne).isValid()) { //缓存命中类型，top priority
                LogUtil.i(TAG, "top priority adUnit valid");
                if (listener != null) {
                    AdHelper.runOnMT(() -> listener.onSuccess(nextOne.getAdUnitId()));
                }
            } else {
                mainThreadLoadAdUnit(nextOne);
            }
        } else {
            // Reachable when the constructor left every unit out, for example when all were null.
            LogUtil.e(TAG, "no adUnits to load!!!");
            if (listener != null) {
                listener.onError("", AdError.EmptyAdunits);
            }
        }
    }

    /**
     * The bidder callbacks forward to the listener set by setmIbidderLoadListener; events are
     * dropped while it is null.
     */
    @Override
    public void bidderLoadSuccess(JSONObject jsonObject) {
        if (mIbidderLoadListener != null) {
            mIbidderLoadListener.bidderLoadSuccess(jsonObject);
        }
    }

    @Override
    public void biddershow(JSONObject jsonObject) {
        if (mIbidderLoadListener != null) {
            mIbidderLoadListener.biddershow(jsonObject);
        }
    }


    public void setmIbidderLoadListener(IBidderLoadListener mIbidderLoadListener) {
        this.mIbidderLoadListener = mIbidderLoadListener;
    }

    public void setmGroupPriority(int mGroupPriority) {
        this.mGroupPriority = mGroupPriority;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}

/*
 * Manages the lifecycle of a single ad unit load. ParseFromJsonObject turns a config entry into a
 * platform subclass through ADTaskFactory and fills in the retry, timeout, expiry, priority and
 * weight values. Request initialises the platform setting, records the start time and calls
 * _request. _request holds back retries that come too soon, starts a timeout timer and hands off
 * to the subclass's doRequest. Subclasses report back through OnAdLoaded or OnAdLoadedFailed, and
 * each outcome is forwarded to the parent ADGroup. State moves from Requesting to S_OK or E_FAIL,
 * S_OK becomes Expire only when read, and Show turns S_OK or Expire into Dirty.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.ADManagerImpl;
import com.minovex.adsdk.adsdk_lib.impl.ADPlatformSetting;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.ADTimer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.CommonErrorHelper;
import com.minovex.adsdk.adsdk_lib.impl.utils.JsonUtils;
import com.minovex.adsdk.adsdk_lib.impl.utils.RefBoolean;
import com.minovex.adsdk.adsdk_lib.notify.ADConfigUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;
import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;
import com.minovex.adsdk.adsdk_lib.notify.IADGroup;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ADTask implements ADTimer.IADTimer, IADTask {

    /**
     * Holds the platform's raw error from the latest failed load; bHasError separates a failure
     * reported with a code from one reported with only a message.
     */
    public static class RawError{
        public RawError()
        {
            bHasError = false;
        }
        public boolean bHasError;
        public int rawErrorCode;
        public String rawErrorMsg;
    }
    /**
     * Read through GetState, which may turn S_OK into Expire first; GetStateWithoutCheck reads it
     * untouched.
     */
    private ADTask_State mState = ADTask_State.None;

    protected ADPlatform mADPlatform = ADPlatform.None;
    protected String mId = "";
    private String mFriendName = "";

    protected ADType mADType = ADType.None;
    protected ADGroup mParent = null;
    protected long mBeginLoadTime = 0;  //开始请求的时刻。如果重试，那也更新这个时刻。一次完整请求，包括若干次子请求也。
    protected long mLoadTime = 0;  //完成请求的时刻
    protected long mLoadFailTime = 0; //没有开始请求当值为0,请求失败后为当前时刻时间戳，下次重试时检查这个时间。
    /**
     * Filled by ParseFromJsonObject. mExpireTime is in seconds, and 0 or less disables expiry;
     * mTimeout of 0 or less disables the request timer.
     */
    protected int mMaxRetryCount = 0;
    protected int mTimeout = 0;
    protected int mExpireTime = 0;
    public int mPriority = 0;
    public int mWeight = 0;
    /**
     * Set from "stopWhenNoFill"; any value other than 1 turns it off.
     */
    boolean mIsStopWhenNoFill = true;

    /**
     * One shared instance, overwritten by both OnAdLoadedFailed overloads and handed out by
     * reference from getLastRawError.
     */
    RawError mLastRawError = new RawError();

    protected static String LOG_FORAMT_SPAN = "\t\t";

    public String GetADTaskDescribe(){return mFriendName;}
    public int GetWeight(){return mWeight;}
    public int GetMaxRetryCount(){return mMaxRetryCount;}
    public int GetPriority(){return mPriority;}
    public ADGroup GetADGroup(){return mParent;}
    public ADType GetADType(){return mADType;}
    @Override
    public ADPlatform GetADPlatform(){return mADPlatform;}

    public abstract ErrorCode GetLastError();

    protected abstract void SetLastError(ErrorCode error);
    protected abstract boolean doRequest(boolean isRetry);
    protected abstract void doUnInit();
    protected abstract void doShow(Activity activity);
    public abstract void doClose();

    /**
     * Returns null, with a log line, when adUnitPlatform is missing or maps to None or Other.
     * Returns null without logging when adEnable is false, adUnitId is empty, or the factory has
     * no task for the platform and type pair.
     */
    public static ADTask ParseFromJsonObject(ADGroup parent_adgroup, JSONObject jsonObject) {
        String rawADPlatfrom = JsonUtils.getString(jsonObject, "adUnitPlatform");
        if(rawADPlatfrom == null) {
            ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + "广告平台配置错误!");
            return null;
        }
        ADPlatform adPlatform = ADConfigUtils.GetADPlatformFormString(rawADPlatfrom);
        if (adPlatform == ADPlatform.None || adPlatform == ADPlatform.Other) {
            ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + "未知的广告平台 : " + rawADPlatfrom);
            return null;
        }
        if( ! JsonUtils.getBoolean(jsonObject, "adEnable", true))
            return null;
        String adUnitID =JsonUtils.getString(jsonObject, "adUnitId");
        if(adUnitID.length() == 0)
            return null;

        ADType adType = ADType.None;
        String adtype = JsonUtils.getString(jsonObject, "adType");
        adType = ADConfigUtils.GetADTypeFormString(adtype);
        // A missing or unrecognised adType inherits the ad type of the parent group set.
        if(adType == ADType.None)
            adType = parent_adgroup.GetADGroupSet().GetADType();

        ADTask task = ADTaskFactory.CreateADTaskInstance(parent_adgroup, adType,  adPlatform, adUnitID );
        if (task != null) {
            // The factory constructors do not set mADType, so it is assigned here. Absent keys
            // fall back to retry 1, timeout 120, expire 1800, priority 0 and weight 0.
            task.mADType = adType;
            task.mMaxRetryCount = JsonUtils.getInt(jsonObject, "retry", 1);
            task.mTimeout = JsonUtils.getInt(jsonObject, "timeout", 120);
            task.mExpireTime = JsonUtils.getInt(jsonObject, "expire", 1800);
            task.mPriority = JsonUtils.getInt(jsonObject, "adUnitPriority", 0);
            task.mWeight = JsonUtils.getInt(jsonObject, "weight", 0);
            task.mIsStopWhenNoFill = JsonUtils.getInt(jsonObject, "stopWhenNoFill", 1) == 1;

            JSONArray imateResultJosnArray = JsonUtils.getJSONArray(jsonObject, "imateResult");
            if (imateResultJosnArray != null) {
                task.setImateResult(imateResultJosnArray);
            }

        }
        return task;
    }

    /**
     * adGroup must be non-null because its group set is read at once for the friendly name, which
     * takes the form groupSetId/platform/unitId.
     */
    public ADTask( ADGroup adGroup, ADPlatform adPlatform, String adUnitID) {
        mParent = adGroup;
        mADPlatform = adPlatform;
        mId = adUnitID;

        mFriendName = mParent.GetADGroupSet().GetID() + "/"+ ADConfigUtils.GetADPlatformString(adPlatform) + "/"  + adUnitID;
    }


    /**
     * Returns the platform setting's own Init result; when no setting is found, init counts as
     * success.
     */
    public boolean Init(){
        ADManagerImpl mgr = GetADGroup().GetADGroupSet().getADManager();
        ADPlatformSetting platformSetting = mgr.GetPlatformSetting(mADPlatform, true);
        if(platformSetting != null){
            return platformSetting.Init(mgr);
        }

        return true;
    }

    public void Request(){
        ADSDKLog.Log(LOG_FORAMT_SPAN + this.GetADTaskDescribe() + " 开始请求......");

        if( ! Init() ){
            ADSDKLog.Log(LOG_FORAMT_SPAN + this.GetADTaskDescribe() + " 平台初始化失败" );
            // Init failure goes to the fail path with canRetry false, so the task ends in E_FAIL
            // and the parent is told, without doRequest ever running.
            _OnAdLoadedFailed("平台初始化失败", false, true);
            return;
        }

        // ADTimer timestamps are in milliseconds; every time field here stores seconds.
        mBeginLoadTime = ADTimer.GetTimeStamp() / 1000;

        _request(false);
    }

    /**
     * Shared by the first request and by retries. Example: the minimum interval is 30s and the
     * last failure was 10s ago. The attempt is rejected with canRetry false, and mLoadFailTime is
     * left as it was, so the next check still measures from the real failure.
     */
    private void _request(boolean isRetry){

        SetState(ADTask_State.Requesting);

        // 根据最小重试时间，检查当前是否允许重试
        if(mLoadFailTime > 0 ) {
            int minRetryIntervalSec = GetMinRetryIntervalTime(mLastRawError);
            long intervalFromLastFailSec = (ADTimer.GetTimeStamp() / 1000) - mLoadFailTime;
            if(minRetryIntervalSec > 0 && intervalFromLastFailSec < minRetryIntervalSec){
                String friendMsg = CommonErrorHelper.GetMsgFromMsg(GetLastError());
                ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + this.GetADTaskDescribe() + " (" + friendMsg + ")"+ "最小重试时间间隔: " + minRetryIntervalSec + "s (当前: " + intervalFromLastFailSec + "s)" );
                _OnAdLoadedFailed(minRetryIntervalSec+"s内不允许重试", false, false);
                return;
            }
        }

        // Counts only attempts that pass the throttle, and TestImateResult reads it as a 1-based
        // index. Clearing mLoadFailTime marks a request as in flight.
        mTotalRequestCnt ++;
        mLoadFailTime = 0;

        // 设置请求状态及超时时间

        if(mTimeout > 0 && !mParent.IsPassiveMode()) {
            ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + this.GetADTaskDescribe() + " 启用超时监测: 时间" + mTimeout + "s");
            monitorTask(true);
        }

        doRequest(isRetry);
    }

    /**
     * The timer name is built from the unit id, so a stop call matches the timer started for the
     * same id. Every completion path stops it so that a late timeout cannot fire.
     */
    private void monitorTask(boolean start){
        ADManagerImpl manager = GetADGroup().GetADGroupSet().getADManager();
        if(start){
            ADTimer.Instance(manager).SetTimer(mTimeout, "task_monitor" + GetID(), this);
        }else {
            ADTimer.Instance(manager).StopTimer("task_monitor" + GetID());
        }
    }

    /**
     * Acts only if the task is still Requesting; the default OnMonitorTimeout does nothing, so
     * each subclass decides how a timeout ends.
     */
    @Override
    public void OnTimer(String timerID){
        ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + this.GetADTaskDescribe() +"任务超时...............");

        monitorTask(false);

        if(GetState() == ADTask_State.Requesting){
            OnMonitorTimeout();
        }
    }

    public void OnAdLoaded() {

        monitorTask(false);

        SetState(ADTask_State.S_OK);
        // The load time in seconds is what IsExpire measures against.
        mLoadTime = ADTimer.GetTimeStamp() / 1000;
        // 通知父节点任务已经加载。
        mParent.OnAdTaskLoaded(this, true);
    }

    protected void OnMonitorTimeout(){

    }

    /**
     * With a raw code, bHasError is set and the subclass's IsCanRetry can decide from that code.
     */
    public void OnAdLoadedFailed(String msg, int rawErrorCode){
        mLastRawError.bHasError = true;
        mLastRawError.rawErrorCode = rawErrorCode;
        mLastRawError.rawErrorMsg = msg;

        boolean bcanretry = IsCanRetry(mLastRawError);

        _OnAdLoadedFailed(msg, bcanretry, true);
    }

    /**
     * Message-only failure: the code is reset to 0, so TrackTaskFail receives 0.
     */
    public void OnAdLoadedFailed(String msg){
        mLastRawError.bHasError = false;
        mLastRawError.rawErrorCode = 0;
        mLastRawError.rawErrorMsg = msg;

        boolean bcanretry = IsCanRetry(mLastRawError);

        _OnAdLoadedFailed(msg, bcanretry, true);
    }

    /**
     * wantUpdateFailTime is false for throttle rejections and init failures, so they do not move
     * the retry window. A retry calls _request directly, which checks the throttle again before
     * doRequest.
     */
    private void _OnAdLoadedFailed(String msg, boolean canRetry, boolean wantUpdateFailTime){

        if(wantUpdateFailTime){
            mLoadFailTime = ADTimer.GetTimeStamp() / 1000;
        }

        monitorTask(false);

        // Reported for every failure, before the retry decision.
        mParent.TrackTaskFail(this, mLastRawError.rawErrorCode);

        if(canRetry){
            // 尝试重新拉取
            ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + this.GetADTaskDescribe() + " 开始重试......");

            mBeginLoadTime = ADTimer.GetTimeStamp() / 1000;
            boolean isRetry = true;
            _request(isRetry);
        }else {     // 不能重试，说明请求失败
            SetState(ADTask_State.E_FAIL);
            mParent.OnAdTaskLoadedFailed(this);
        }
    }

    public void OnAdClicked() {
        mParent.OnAdClicked(this);
    }

    public void OnAdShow() {
        mParent.OnAdShow(this);
    }

    public void OnAdClosed() {
        mParent.OnAdClosed(this);
    }

    public void OnAdLeavingApplication() {
        mParent.OnAdLeavingApplication(this);
    }

    public void HandleOnRewarded(Object rewardItem, String rewardItemType) {
        mParent.OnRewarded(this, rewardItem, rewardItemType);
    }

    /**
     * The base class never retries; subclasses override this using the raw error.
     */
    protected boolean IsCanRetry(RawError rawError){
        return false;
    }

    /**
     * Gives subclasses and callers access to the stopWhenNoFill setting.
     */
    protected boolean IsStopWhenNoFill(){ return mIsStopWhenNoFill;}

    // Retry
    protected int GetMinRetryIntervalTime(RawError rawError){ return 0;}


    /////////////////////// 检查任务状态 ////////////////////////////////

    public ADTask_State CheckState(){

        // Expiry is applied only when the state is read: a loaded task becomes Expire at that
        // point.
        if(mState == ADTask_State.S_OK && IsExpire()) {
            SetState(ADTask_State.Expire);
        }

        return mState;
    }

    /**
     * Example: expire is 1800 and the load was at t=1000s. At t=2801 the interval is 1801, which
     * is more than 1800, so the task is expired and logged; at t=2800 it is still valid.
     */
    protected boolean IsExpire(){
        long currentSec = ADTimer.GetTimeStamp()/1000;
        long intervalFromLoadSec = currentSec - mLoadTime;
        if( mExpireTime > 0 && (intervalFromLoadSec > mExpireTime) ){
            ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + this.GetADTaskDescribe() + " 已过期, 距加载时间：" + intervalFromLoadSec +"s!" );
            return true;
        }else {
            return false;
        }
    }


    ///////////////////////////////////////////////////////////////////////////////////

    @Override
    public String GetID() {
        return mId;
    }
    @Override
    public ADTask_State GetState(){
        // Every read can change the state through CheckState.
        CheckState();
        return mState;
    }

    public ADTask_State GetStateWithoutCheck(){
        return mState;
    }

    protected void SetState(ADTask_State state){
        mState = state;
    }

    @Override
    public String GetStateDescribe(){
        return GetStateDesc(GetState());
    }

    public static String GetStateDesc(ADTask_State state){
        if(state == ADTask_State.None) {return "初始状态";}
        if(state == ADTask_State.Requesting){ return "请求中"; }
        if(state == ADTask_State.S_OK){ return "请求成功"; }
        if(state == ADTask_State.E_FAIL){ return "请求失败"; }
        if(state == ADTask_State.Dirty){ return "已被消耗"; }
        if(state == ADTask_State.Expire){ return "已过期"; }

        return "未知状态";
    }

    /**
     * Expired ads can still be shown. Dirty is set before doShow, so the ad counts as used up even
     * if showing fails. Any other state does nothing.
     */
    public void Show(Activity activity) {

        ADTask_State state = GetState();
        boolean canShow = state == ADTask_State.S_OK || state == ADTask_State.Expire;

        if (canShow) {
            if (state == ADTask_State.S_OK) {
                ADSDKLog.Log(this.GetADTaskDescribe() + " 广告显示, 状态修改 S_OK-->Dirty");

            } else {
                ADSDKLog.Log(this.GetADTaskDescribe() + " 广告显示, 状态修改 Expire-->Dirty");
            }

            SetState(ADTask_State.Dirty);
            doShow(activity);
        }
    }

   public void CheckAndResetTaskState(IADGroup.ADGroup_Status adGroupStatus) {
       // Only an expired task goes back to None and can be requested again; other states are kept.
       if(GetState() == ADTask_State.Expire)
         SetState(ADTask_State.None);
    }

    /////////////////////////////////////////////////


    public void UnInit(){
        // The timer is stopped before teardown so it cannot call back into an uninitialised task.
        monitorTask(false);

        doUnInit();
    }

    public void CloseAD(){
        // The timer is stopped before closing so a pending timeout does not run after the ad is
        // closed.
        monitorTask(false);

        doClose();
    }

    public RawError  getLastRawError(){
        // Returns the live object, which later failures overwrite.
        return mLastRawError;
    }
    ////////////////////////////////////////////////
    protected void onRequest(){
        // Lets a subclass tell the parent group that a request went out.
        this.mParent.OnTaskRequest(this);
    }

    //---------- 按请求次数模拟的请求结果 ----------

    int mTotalRequestCnt = 0;
    /**
     * Scripted outcomes, one per request, filled from the "imateResult" config array and indexed
     * by mTotalRequestCnt.
     */
    int imateResult[] = null;



    /**
     * The array is allocated when the first element arrives, so an empty JSON array leaves it
     * null. A JSONException stops filling, and the entries not yet reached stay 0.
     */
    private void setImateResult(JSONArray array) {
        int len = array.length();
        try {
            for (int i = 0; i < len; i++) {
                if (imateResult == null) {
                    imateResult = new int[len];
                }
                imateResult[i] = (Integer) array.get(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when there is no script or the index is past its end.
     */
    protected int getImateResult(int cntIndex) {
        if ((imateResult == null) || (cntIndex >= imateResult.length)) {
            return -1;
        }
        int ret = imateResult[cntIndex];
        return ret;

    }

    /**
     * The first request reads entry 0. A result of -1 or an unknown value returns true with bIsOK
     * false, meaning the request proceeds normally. Values 0 to 3 return false with bIsOK true as
     * a simulated failure; 1 to 3 also set NotFill, Frenquent or ServerError. Example: with
     * [1,-1], the first request reports no fill and the second goes through for real.
     */
    protected boolean TestImateResult(RefBoolean bIsOK) {

        int index = mTotalRequestCnt - 1;
        int result = getImateResult(index);

        if (result == -1) {
            bIsOK.bValue = false;
            return true;
        }

        if (result == 0) {
            bIsOK.bValue = true;
            ADSDKLog.Log(LOG_FORAMT_SPAN + this.GetADTaskDescribe() + " 模拟请求: 失败");
            return false;
        }

        if (result == 1) {
            SetLastError(ErrorCode.NotFill);
            bIsOK.bValue = true;
            ADSDKLog.Log(LOG_FORAMT_SPAN + this.GetADTaskDescribe() + " 模拟请求: No Fill");
            return false;

        }

        if (result == 2) {
            SetLastError(ErrorCode.Frenquent);
            bIsOK.bValue = true;
            ADSDKLog.Log(LOG_FORAMT_SPAN + this.GetADTaskDescribe() + " 模拟请求: Too Frenquent");
            return false;
        }

        if (result == 3) {
            SetLastError(ErrorCode.ServerError);
            bIsOK.bValue = true;
            ADSDKLog.Log(LOG_FORAMT_SPAN + this.GetADTaskDescribe() + " 模拟请求: Server Error");
            return false;
        }
        bIsOK.bValue = false;
        return true;
    }
}

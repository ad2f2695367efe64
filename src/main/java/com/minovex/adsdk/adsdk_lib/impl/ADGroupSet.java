/*
 * Runs one ad placement. ParseFromJsonObject builds it from a JSON config into ADGroups, plus a
 * weight decision that covers all their tasks. A request starts every group at once, and the set
 * counts down the callbacks of the non-passive groups to send the app a single load or load-failed
 * notification. ShowAD picks the best-weighted loaded task. Each request carries a serial, and a
 * refill request is also stored in mBufferSerial so its outcome can be told apart from a primary
 * request. ADTimer callbacks arrive through OnTimer and drive banner refresh and retry after
 * failure. StartRequest and both timers use mAdManager, so setADManager must be called before
 * requesting, and UnInit clears it.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import android.app.Activity;
import android.os.Bundle;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.MinovexADSDKSetting;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADTask;
import com.minovex.adsdk.adsdk_lib.impl.utils.JsonUtils;
import com.minovex.adsdk.adsdk_lib.impl.utils.RefInt;
import com.minovex.adsdk.adsdk_lib.notify.ADConfigUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;
import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;
import com.minovex.adsdk.adsdk_lib.notify.IADGroup;
import com.minovex.adsdk.adsdk_lib.notify.IADGroupSet;
import com.minovex.adsdk.adsdk_lib.notify.IADGroupSetNotify;
import com.minovex.adsdk.adsdk_lib.notify.IADRewardNotify;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;
import com.minovex.adsdk.adsdk_lib.notify.IADTrackEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ADGroupset  一组ADGroup信息
 * 对外显示AD, 请求AD以ADGroupset为单位
 */
public class ADGroupSet implements ADTimer.IADTimer, IADGroupSet {
    /**
     * UnInit sets this to null, and StartRequest and every timer call go through it.
     */
    ADManagerImpl mAdManager = null; //创建此ADGroup的ADManager, 生命周期及其类似,同ADGroup
    /**
     * Delay in seconds passed to ADTimer.SetTimer for the banner refresh timer.
     */
    private static final int REFRESH_TIME = 30; //banner 刷新时间30s
    /**
     * Static, so every placement shares this retry delay in seconds.
     */
    private static int reTryTimeEclapse = 30; //默认请求失败30s重试
    private List<ADGroup> mADGroups = new ArrayList<ADGroup>();
    /**
     * The adUnitId values in the order of the config's optionAdUnits array; used only for logs and
     * the no-show event, never for choosing which ad to show.
     */
    List<String> mJTasks = new ArrayList<String>();
    ADType mADType = ADType.None;
    /**
     * Number of non-passive groups whose request callback is still pending; StartRequestWithSerial
     * sets it and OnAdGroupRequestFinish counts it down.
     */
    int mEventCount = 0;
    boolean mHasNotify = false; //应用层的OnAdLoad和OnLoadFailed只能调用一次
    IADGroupSetNotify mNotify = null;   //应用层callback
    /**
     * Requesting while groups are loading, then S_OK or E_FAIL from the Fire_ methods;
     * IsRequestFinish reads it.
     */
    ADGroupSet_State mState = ADGroupSet_State.None;
    String mId = ""; //此节点对应pid
    boolean mIsAutoDisplay = false; //是否在加载完成后自动显示广告
    Activity mCurActivity;
    boolean mIsAutoRequestWhenConsume = true; //广告被消耗之后是否自动请求补充
    boolean mIsAutoRefresh = false; //是否自动刷新
    /**
     * Set by the refresh timer; while it is true, a successful load shows the ad at once, and
     * stopRefreshTimer clears it.
     */
    boolean mIsRefreshNeedShow = false; //是否加载完成自动显示
    boolean mIsAutoRetryWhenFailed = false; //请求失败是否自动重试
    boolean mIsRetrying = false;    //失败自动重试状态

    /**
     * Serial of the most recent request of any kind.
     */
    String mRequsetSerial = "";
    /**
     * Serial of the most recent refill request; when mRequsetSerial holds this same string, the
     * request in flight is a refill.
     */
    String mBufferSerial = "";
    /**
     * Empty string means no task is currently shown.
     */
    String mShowingID = ""; //显示任务ID
    boolean mIsShowing = false; //是否正在显示广告

    /**
     * Filled once in ParseFromJsonObject with every task, then used to rank loaded tasks.
     */
    ADWeightDecision mADWeightDecision = new ADWeightDecision();
    /**
     * Created on the first registerApplicationEvent call, so it may be null.
     */
    ArrayList<IApplicationEvent> mApplicationEvens = null;

    public ADGroupSet(String id)
    {
        mId = id;
    }

    public void setADManager(ADManagerImpl adManager)
    {
        mAdManager = adManager;
    }

    public ADManagerImpl getADManager()
    {
        return mAdManager;
    }

    /**
     * Returns null if placementEnable is false (it defaults to true), placementId is empty, adType
     * is not recognised, or optionAdUnits is absent; otherwise it returns a set, possibly with no
     * groups.
     */
    static public ADGroupSet ParseFromJsonObject(JSONObject jsonObject)
    {
        if(JsonUtils.getBoolean(jsonObject, "placementEnable", true) == false) {
            return null;
        }

        String id = JsonUtils.getString(jsonObject, "placementId");
        if(id.length() == 0)
            return null;

        String type = JsonUtils.getString(jsonObject, "adType");

        ADType adtype = ADConfigUtils.GetADTypeFormString(type);

        if(adtype == ADType.None)
            return null;

        JSONArray jsonArray = JsonUtils.getJSONArray(jsonObject, "optionAdUnits");
        if(jsonArray == null)
            return null;

        ADGroupSet groupSet = new ADGroupSet(id);
        groupSet.mADType = adtype;

        // Recorded before the groups are built, so mJTasks keeps the config order whatever the
        // groups do.
        groupSet.recordTaskOriOrders(jsonArray);

        // Only banners read autoRefresh; other types keep false. A missing key counts as 1, which
        // means on.
        if(adtype == ADType.Banner)
            groupSet.mIsAutoRefresh = (JsonUtils.getInt(jsonObject, "autoRefresh", 1) == 1);

        groupSet.mIsAutoRequestWhenConsume = (JsonUtils.getInt(jsonObject, "autoRequestWhenConsume", 1) == 1);
        // The default depends on the type: a missing key means retry on for banners (1) and off
        // for the rest (0).
        groupSet.mIsAutoRetryWhenFailed = (JsonUtils.getInt(jsonObject, "autoRetryWhenFailed", groupSet.mADType == ADType.Banner?1:0) == 1);

        try{
            JSONArray adGroupArrays = JsonUtils.getJSONArray(jsonObject, "groups");

            // With a groups array, each entry is parsed against the full ad unit array and entries
            // that parse to null are dropped; without one, groups are derived from the ad units
            // alone.
            if(adGroupArrays != null) {
                for (int index = 0; index < adGroupArrays.length(); ++index) {
                    JSONObject jsobj = (JSONObject) adGroupArrays.get(index);
                    ADGroup group = ADGroup.ParseFromJsonObject(groupSet, jsobj, jsonArray);
                    if (group != null) {
                        groupSet.mADGroups.add(group);
                    }
                }
            } else {
                //没有ADGroup id
                List<ADGroup> adGroups= new ArrayList<ADGroup>();
                ADGroup.CreateGroupsFromTasks(groupSet, jsonArray, adGroups);
                for (int i = 0; i < adGroups.size(); ++i) {
                    groupSet.mADGroups.add(adGroups.get(i));
                }
            }
        }
        catch(JSONException e)
        {
            // A JSONException stops the loop, but the groups parsed so far are kept and the set is
            // still returned.
            e.printStackTrace();
        }

        //初始化权重调度器
        List<ADTask> tasks = new ArrayList<ADTask>();
        // ADPlatform.None is passed here to collect the tasks of every group for the weight
        // decision.
        for(int i = 0; i < groupSet.mADGroups.size(); ++i)
        {
            groupSet.mADGroups.get(i).GetAllTasks(ADPlatform.None, tasks);
        }
        groupSet.mADWeightDecision.InitWeightInfo(tasks);

        return groupSet;
    }

    /**
     * Reads adUnitId from each entry in order; a JSONException stops at that entry and keeps the
     * ids already added.
     */
    private void recordTaskOriOrders(JSONArray jsonArray)
    {
        try
        {
            for(int index = 0; index < jsonArray.length(); ++index)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                String taskID = JsonUtils.getString(jsonObject, "adUnitId");
                mJTasks.add(taskID);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public ADType GetADType() { return mADType; }

    /**
     * Collects matching tasks group by group, then writes their ids in that order; outIDs is
     * appended to, not cleared.
     */
    public void GetAllTaskIDs(ADPlatform adPlatform, List<String> outIDs)
    {
        List<ADTask> tasks = new ArrayList<ADTask>();
        int count = mADGroups.size();
        for(int adGroupIndex = 0; adGroupIndex < count; ++adGroupIndex)
        {
            ADGroup adGroup = mADGroups.get(adGroupIndex);
            adGroup.GetAllTasks(adPlatform, tasks);
        }

        for(ADTask task : tasks)
        {
            outIDs.add(task.GetID());
        }
    }

    //获得等待回调的group数量
    private int GetWaitGroupEventCount()
    {
        int result = 0;
        for(int i = 0; i < mADGroups.size(); ++i)
        {
            if(mADGroups.get(i).IsPassiveMode() == false)
                ++result;
        }
        return result;
    }

    /**
     * Each group calls this when its request ends. Example with two awaited groups: the first
     * returns S_OK holding the max-weight ad, so the app gets OnAdLoad early; the second brings
     * the count to 0, and OnAllGroupsRequestFinish then finds mHasNotify true and sends nothing
     * more.
     */
    public void OnAdGroupRequestFinish(ADGroup adGroup, IADGroup.ADGroup_Status status) {
        mEventCount -= 1; //group 完成回调, 计数-1

        if (status == IADGroup.ADGroup_Status.S_OK) {
            // OnAdGroupLoad fires for every successful group, even after the placement-level
            // notification has been sent.
            ADTask task = adGroup.GetLoadADTask(false);
            if (mNotify != null && task != null)
                mNotify.OnAdGroupLoad(task.GetID());
        }

        //过程中获取到了最大权重的广告
        if (status == IADGroup.ADGroup_Status.S_OK && HasSuccedMaxWeightTask() && mHasNotify == false) {
            mHasNotify = true;
            Fire_OnAdLoad(adGroup);
        }

        // Tested with <= so that a count already at or below zero still ends the request round.
        if (mEventCount <= 0) {
            OnAllGroupsRequestFinish();
        }
    }

    public String GetID()
    {
        return mId;
    }

    public ADWeightDecision GetADWeightDecision()
    {
        return mADWeightDecision;
    }

    //获取成功的广告Group列表,按权重由大到小排列, return success广告数量, output success ADGroup
    public int GetSuccessADGroup(List<ADGroup> outADGroups)
    {
        List<ADTask> succTasks = new ArrayList<ADTask>();

        for(int i = 0; i < mADGroups.size(); ++i)
        {
            mADGroups.get(i).GetAllSuccessTasks(succTasks, true);
        }
        int succCount = succTasks.size();
        if(succCount > 0)
        {
            ADSDKLog.Log(GetID() + "发现" + succCount + "个广告加载成功, 按策略排序.....");
            if(!MinovexADSDKSetting.IsReleaseMode() )
                dumpADTaskWeightInfo(succTasks);
            succTasks = mADWeightDecision.SortAD(succTasks);
            // get(0) is reached only when succCount > 0, so the sorted list is not empty.
            ADSDKLog.Log("选择结果: " + succTasks.get(0).GetADTaskDescribe());
            for (int i = 0; i < succTasks.size(); ++i) {
                ADGroup group = succTasks.get(i).GetADGroup();
                boolean isFind = false;
                for (int j = 0; j < outADGroups.size(); ++j) {
                    if (outADGroups.get(j).GetID() == group.GetID()) {
                        isFind = true;
                        break;
                    }
                }
                if (isFind == false)
                    outADGroups.add(group);
            }
        }
        return outADGroups.size();
    }

    /**
     * Reorders the loaded tasks into config order for the weight dump; a task whose id is not in
     * mJTasks is left out.
     */
    private void dumpADTaskWeightInfo(List<ADTask> succTasks)
    {
        List<ADTask> _nstTasks = new ArrayList<>();
        int taskCount = succTasks.size();
        for(int j = 0; j < mJTasks.size(); ++j)
        {
            String taskId = mJTasks.get(j);
            for(int i = 0; i < taskCount; ++i)
            {
                ADTask task = succTasks.get(i);
                if(task.GetID().equals(taskId))
                {
                    _nstTasks.add(task);
                    break;
                }
            }
        }
        mADWeightDecision.DumpADTaskWeightInfo("", _nstTasks);
        _nstTasks.clear();
    }

    /**
     * Runs once all awaited groups have reported. If the app has not been notified yet, it gets
     * OnAdLoad with the top-ranked group, or OnAdLoadFailed when nothing loaded.
     */
    private void OnAllGroupsRequestFinish()
    {
        List<ADGroup> adGroups= new ArrayList<ADGroup> ();
        int validADCount = this.GetSuccessADGroup(adGroups);

        if (!MinovexADSDKSetting.IsReleaseMode()) {
            String msg = "";
            if (validADCount > 0) {
                msg += "成功: ";
                for (int i = 0; i < validADCount; ++i) {
                    if (i != 0)
                        msg += "/";
                    msg += adGroups.get(i).GetID();
                }
            } else {
                msg += "失败";
            }
            ADSDKLog.Log("AdGroupSet: " + GetID() + " 所有请求完毕(" + msg + ")!");

        }
        // Set to zero so a later callback in this round starts from a clean count.
        mEventCount = 0;

        if (mHasNotify == false) {
            mHasNotify = true;
            if (validADCount > 0)
                Fire_OnAdLoad(adGroups.get(0));
            else
                Fire_OnAdLoadFailed();
        }
    }

    /**
     * After this the set has no groups and no manager, so StartRequest must not be called again.
     */
    public void UnInit()
    {
        for(int i = 0; i < mADGroups.size(); ++i)
        {
            ADGroup adGroup = mADGroups.get(i);
            adGroup.UnInit();
        }
        mADGroups.clear();
        mAdManager = null;
    }

    /**
     * Sends the sampled try-to-load event, tells the manager, cancels any armed retry, then starts
     * with a fresh serial. That serial is not stored in mBufferSerial, so this counts as a primary
     * request.
     */
    @Override
    public void StartRequest() {
        if (MinovexADManager.isEventSampleSizeOk()) //事件采样
        {
            Bundle bundle = new Bundle();
            bundle.putString("placement", mId);
            bundle.putString("configName", ABVersion.getConfigName());
            bundle.putString("config_version", "" + ABVersion.getConfigVersion());
            MinovexADManager.sendAdEvent("adsdk_try_to_load", bundle);
        }
        mAdManager.OnADGroupSetStartRequest(this);

        stopReTryTimer();
        String serial = createSerial();
        StartRequestWithSerial(serial);
    }

    //通过StartRequest(), 会生成幅唯一serial, 如果此请求bannner在显示, 则可以判断出是自动补充的请求
    public void StartRequestWithSerial(String serial) {
        ADSDKLog.Log("ADGroupSet startRequest.......流水号" + serial);
        mRequsetSerial = serial;
        mState = ADGroupSet_State.Requesting;
        mHasNotify = false;
        mEventCount = GetWaitGroupEventCount();
        if (mADGroups.size() == 0) {//没有可用ADGroup
            Fire_OnAdLoadFailed();
            return;
        }

        // The count is set before this loop, so callbacks that arrive while the loop runs are
        // counted against this round.
        for (int i = 0; i < mADGroups.size(); ++i) {
            ADGroup group = mADGroups.get(i);
            group.Request();
        }
    }

    @Override
    public void SetNotify(IADGroupSetNotify notify)
    {
        mNotify = notify;
    }

    /**
     * serialNum is static, so serials differ across placements too. Example: placement "p1" taking
     * the third serial in the process gets "p1_3".
     */
    private String createSerial()
    {
        ++serialNum;
        return mId + "_" + serialNum;
    }

    //查找包含此task的ADGroup
    private ADGroup GetADGroupByTaskID(String taskId)
    {
        for(int i = 0; i < mADGroups.size(); ++i)
        {
            ADGroup adGroup = mADGroups.get(i);
            ADTask task = adGroup.GetADTaskByTaskID(taskId);
            if(task != null)
                return adGroup;
        }
        return null;
    }

    //return 可用的广告, 不可用的返回null
    private ADTask getAvaiableADTask(boolean isNeedSort, RefInt refInt)
    {

        List<ADTask> tasks = new ArrayList<ADTask>();

        boolean supportPassiveModes[] = {false, true};

        for(int i = 0; i < supportPassiveModes.length; ++i)
        {
            for(int j = 0; j < mADGroups.size(); ++j)
            {
                ADGroup adGroup = mADGroups.get(j);
                ADTask task = adGroup.GetLoadADTask(supportPassiveModes[i]);
                if(task != null)
                    tasks.add(task);
            }
            if(tasks.size() > 0)
                break;
        }
        
        // Without sorting, the first candidate is simply in group order; IsCanShowAD passes false
        // because it uses only the count.
        if(isNeedSort)
        {
            ADSDKLog.Log("有" + tasks.size()+"个ADTask成功返回广告, 进行优先级排序....");
            if(!MinovexADSDKSetting.IsReleaseMode())
                dumpADTaskWeightInfo(tasks);
            tasks = mADWeightDecision.SortAD(tasks);
            if(tasks.size() > 0)
                ADSDKLog.Log("选择结果: " + tasks.get(0).GetADTaskDescribe());
        }

        if(refInt != null)
            refInt.iValue = tasks.size();

        return tasks.size()>0?tasks.get(0):null;
    }

    private ADTask _getADTaskByTaskID(String taskId)
    {
        for(int i = 0; i < mADGroups.size(); ++i)
        {
            ADGroup adGroup = mADGroups.get(i);
            ADTask task = adGroup.GetADTaskByTaskID(taskId);
            if(task != null)
                return task;
        }
        return null;
    }

    //如果获得到了最大权重的广告,就返回true
    public boolean HasSuccedMaxWeightTask()
    {
        List<ADTask> tasks = new ArrayList<ADTask>();
        for(int j = 0; j < mADGroups.size(); ++j) {
            ADGroup adGroup = mADGroups.get(j);
            ADTask task = adGroup.GetLoadADTask(false);
            if (task != null)
                tasks.add(task);
        }
        if(tasks.size() > 0) {
            ADTask maxTask = mADWeightDecision.HasMaxWeightAD(tasks);

            if(maxTask != null)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void ShowAD(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("placement", mId);
        bundle.putString("configName", ABVersion.getConfigName());
        bundle.putString("config_version", "" + ABVersion.getConfigVersion());
        MinovexADManager.sendAdEvent("adsdk_try_to_show", bundle);
        // Stored even when nothing can be shown, so a later auto display or refresh has an
        // activity to use.
        mCurActivity = activity;

        ADTask task = getAvaiableADTask(true, null);
        if(task != null)
        {
            if(mIsRefreshNeedShow)
                ADSDKLog.Log("自动刷新调用ShowAD : ADGroup " + task.GetADGroup().GetID() + ", ADTask: " + task.GetID() );
            else
                ADSDKLog.Log("App调用ShowAD : ADGroup " + task.GetADGroup().GetID() + ", ADTask: " + task.GetID() );
            _showAD(task, activity);
        }else
        {
            sendNoShowEvent();
        }
    }

    /**
     * A caller-chosen task is shown only in state S_OK or Expire; any other state ends here
     * without a no-show event. A null task sends the no-show event.
     */
    public void ShowAD(ADTask task, Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("placement", mId);
        bundle.putString("configName", ABVersion.getConfigName());
        bundle.putString("config_version", "" + ABVersion.getConfigVersion());
        MinovexADManager.sendAdEvent("adsdk_try_to_show", bundle);
        if(task != null)
        {
            IADTask.ADTask_State state = task.GetState();
            if(state == IADTask.ADTask_State.S_OK || state == IADTask.ADTask_State.Expire)
            {
                _showAD(task, activity);
            }
        }
        else
        {
            sendNoShowEvent();
        }
    }

    /**
     * Adds one entry per configured task that exists, keyed platform_priority_configVersion; tasks
     * with the same platform and priority write to the same key, so the later one in config order
     * wins.
     */
    private void sendNoShowEvent()
    {
        Bundle bundle  = new Bundle();
        for (String taskId : mJTasks)
        {
            ADTask task = _getADTaskByTaskID(taskId);
            if(task != null)
            {
                String key = ADConfigUtils.GetADPlatformString(task.GetADPlatform()) + "_" + task.mPriority
                        + "_" + ABVersion.getConfigVersion();
                String value = getEventErrorMsg(task);
                bundle.putString(key, value);
            }
        }
        bundle.putString("placement", mId);
        bundle.putString("configName", ABVersion.getConfigName());
        bundle.putString("config_version", "" + ABVersion.getConfigVersion());
        MinovexADManager.sendAdEvent("adsdk_no_show", bundle);
    }

    /**
     * Checked in order: requesting, then NotFill, then the raw error. Example: raw code 3 with
     * message "x" gives "error_3_x"; a task with none of these gives "".
     */
    private String getEventErrorMsg(ADTask task)
    {
        if(task == null || task.GetState() == null)
            return "";

        if(task.GetState() == IADTask.ADTask_State.Requesting)
        {
            return "requesting";
        }

        if(task.GetLastError() == ErrorCode.NotFill)
        {
            return "no_fill";
        } else if(task.getLastRawError() != null)
        {
            return "error_" + task.getLastRawError().rawErrorCode + "_" +
                    task.getLastRawError().rawErrorMsg;
        }

        return "";
    }

    static int serialNum  = 0;

    /**
     * Switching to a different task closes the shown one first; showing the same id again does not
     * close it. The weight decision records the use before Show is called.
     */
    private void _showAD(ADTask task, Activity activity) {
        String showingTaskId = task.GetID();
        if(mShowingID.length() > 0 && mShowingID.equals(showingTaskId) == false)
        {
            CloseAD();
        }

        // Reassigned after CloseAD because CloseAD sets mCurActivity to null.
        mCurActivity = activity;
        if(mIsAutoRefresh)
            stopRefreshTimer();

        mADWeightDecision.OnUseDecisionAD(showingTaskId);
        mShowingID = showingTaskId;
        task.Show(activity);
    }

    @Override
    public Boolean IsAutoDisplay() {
        return mIsAutoDisplay;
    }

    @Override
    public void SetAutoDisplay(Boolean b) {
        mIsAutoDisplay = b;
    }

    /**
     * Answers only from the candidate count of the same two-pass search and sends an
     * adsdk_is_ready event on every call.
     */
    @Override
    public Boolean IsCanShowAD() {
        RefInt refInt = new RefInt();
        getAvaiableADTask(false, refInt);
        Bundle bundle = new Bundle();
        bundle.putString("placement", mId);
        bundle.putString("configName", ABVersion.getConfigName());
        bundle.putString("config_version", "" + ABVersion.getConfigVersion());

        if(refInt.iValue > 0)
        {
            ADSDKLog.Log(GetID() + "发现" + refInt.iValue + "个可用AD");
            if(!MinovexADSDKSetting.IsReleaseMode())
                DumpADStatus();

            bundle.putString("ready_status", "ready");
            MinovexADManager.sendAdEvent("adsdk_is_ready", bundle);
            return true;
        }else
        {
            bundle.putString("ready_status", "not_ready");
            MinovexADManager.sendAdEvent("adsdk_is_ready", bundle);
            ADSDKLog.Log(GetID() + "未发现可用AD!");
        }
        return false;
    }

    /**
     * Logs one mark per configured task in config order: 1 for S_OK, the expired mark for Expire,
     * 0 for any other state.
     */
    private void DumpADStatus()
    {
        String data = "";

        for (String taskId : mJTasks)
        {
            ADTask task = _getADTaskByTaskID(taskId);
            if(task != null)
            {
                IADTask.ADTask_State state = task.GetState();
                data += (state == IADTask.ADTask_State.S_OK? "1 ":(state == IADTask.ADTask_State.Expire? "1(过期) ": "0 "));
            }else {
                ADSDKLog.Log(GetID() + " DumpADStatus skip AD : " + taskId);
            }
        }

        ADSDKLog.Log(GetID() + " All AD Status : " + data + " (注意: 此为json文件中的task顺序, 而非权重顺序!)");
    }

    /**
     * Not finished while groups are loading or while a retry timer is armed.
     */
    @Override
    public Boolean IsRequestFinish() {
        return mState != ADGroupSet_State.Requesting
                && mIsRetrying == false;
    }

    @Override
    public void SetAutoRequestWhenConsume(Boolean b) {
        mIsAutoRequestWhenConsume = b;
    }

    @Override
    public Boolean IsAutoRequestWhenConsume() {
        return mIsAutoRequestWhenConsume;
    }

    @Override
    public void SetAutoRetryWhenFailed(Boolean b) {
        mIsAutoRetryWhenFailed = b;
    }

    @Override
    public Boolean IsAutoRetryWhenFailed() {
        return mIsAutoRetryWhenFailed;
    }

    /**
     * Same as StartRequest, so the request is primary and its failure can arm a retry.
     */
    @Override
    public void RefreshAD() {
        StartRequest();
    }

    /**
     * The new serial goes into mBufferSerial before the request starts, so its Fire_ callback sees
     * mRequsetSerial equal to mBufferSerial and takes the refill path.
     */
    private void requestADToBuffer(String reason)
    {
        mBufferSerial = createSerial();
        ADSDKLog.Log(reason + ", 自动请求补充, 流水号"+mBufferSerial);
        StartRequestWithSerial(mBufferSerial);
    }

    /**
     * Timers are stopped and the task is closed only when something is shown; the showing state is
     * cleared in every case.
     */
    @Override
    public void CloseAD() {

        if(mShowingID.length() > 0) {
            stopRefreshTimer();//正常流程下,此时会被调用两次
            stopReTryTimer();
            ADTask task = _getADTaskByTaskID(mShowingID);
            if(task != null)
            {
                task.CloseAD();
            }
        }
        mShowingID = "";
        mCurActivity = null;
        mIsShowing = false;
    }

    @Override
    public Boolean IsShowing() {
        return mIsShowing;
    }

    @Override
    public IADTask GetADTaskByTaskID(String id) {
        return _getADTaskByTaskID(id);
    }

    /**
     * Sets S_OK and notifies the app unless this is a banner refill while a banner is showing. A
     * pending refresh then shows the new ad even over the current one, while auto display shows
     * only when nothing is shown.
     */
    private void Fire_OnAdLoad(ADGroup adGroup) {
        ADSDKLog.Log("ADGroupSet " + GetID() + " Fire_OnAdLoad.......流水号" + mRequsetSerial);
        mState = ADGroupSet_State.S_OK;

        boolean needNotify = true;
        // Only the refill just started by requestADToBuffer matches here; StartRequest and retries
        // take fresh serials that never go into mBufferSerial.
        if(mRequsetSerial == mBufferSerial && mADType == ADType.Banner && IsShowing())
        {
            ADSDKLog.Log(mRequsetSerial + "此请求为banner自动补充, 不对外发通知!");
            needNotify = false;
        }

        if(needNotify && mNotify != null)
        {
            ADTask task = adGroup.GetLoadADTask(false);
            if(task!=null)
                mNotify.OnAdLoad(task.GetID());
        }

        if(mIsRefreshNeedShow)
        {
            ADSDKLog.Log("ADGroupSet mIsRefreshShow == true, 自动显示!");
            ShowAD(mCurActivity);
        }
        else if(IsAutoDisplay() && mShowingID.length() == 0)
        {
            ADSDKLog.Log("ADGroupSet IsAutoDisplay == true, 自动显示!");
            ShowAD(mCurActivity);
        }
    }

    /**
     * On the refill path, banners stay silent, other types notify, and a pending refresh re-arms
     * the refresh timer. On the primary path the app is always notified and a retry is armed if
     * enabled. Retries use fresh serials, so each failed retry arms the next one.
     */
    private void Fire_OnAdLoadFailed() {
        ADSDKLog.Log("ADGroupSet " + GetID() + " Fire_OnAdLoadFailed.......流水号" + mRequsetSerial);

        mState = ADGroupSet_State.E_FAIL;
        if(mRequsetSerial == mBufferSerial)//补充请求流程
        {
            boolean needNotify = true;
            if(mADType == ADType.Banner)
            {
                ADSDKLog.Log(mRequsetSerial + "此请求为Banner自动补充, 不对外发通知!");
                needNotify = false;
            }

            if(needNotify && mNotify != null)
                mNotify.OnAdLoadFailed();

            if(mIsRefreshNeedShow == true)//需要刷新, 继续计时
                startRefreshTimer();
        }else
        {
            if(mNotify != null)
                mNotify.OnAdLoadFailed();

            if(IsAutoRetryWhenFailed())
            {
                startReTryTimer();
            }
        }
    }

    /**
     * A shown banner counts as consumed: a refill starts at once if enabled, and the refresh timer
     * starts unless a refresh cycle is already waiting to show.
     */
    public void Fire_OnAdShow(String taskID) {
        ADSDKLog.Log("ADGroupSet " + GetID() + " Fire_OnAdShow.......");
        mIsShowing = true;
        if(mNotify != null)
            mNotify.OnAdShow(taskID);

        if(mADType == ADType.Banner)
        {
            if(IsAutoRequestWhenConsume())
                requestADToBuffer("广告被消耗");
            if(mIsAutoRefresh && mIsRefreshNeedShow == false)
                startRefreshTimer();
        }
    }


    public void Fire_OnAdClick(String clickID) {
        ADSDKLog.Log("ADGroupSet " + GetID() + " Fire_OnAdClick.......");
        if(mNotify != null)
            mNotify.OnAdClicked(clickID);
    }

    /**
     * CloseAD runs first to clear the showing id. Interstitial and reward ads are refilled here
     * after closing, while banners are refilled when shown.
     */
    public void Fire_OnAdClosed(String taskID) {
        ADSDKLog.Log("ADGroupSet " + GetID() + " Fire_OnAdClosed.......");
        mIsShowing = false;
        CloseAD();
        if(mNotify != null)
            mNotify.OnAdClosed(taskID);

        if(IsAutoRequestWhenConsume() && (mADType == ADType.Interstitial || mADType == ADType.Reward))
        {
            requestADToBuffer("广告被消耗"); //消耗type :插屏 or 视屏
        }

    }

    public void Fire_OnAdLeavingApplication(String taskID) {
        ADSDKLog.Log("ADGroupSet " + GetID() + " Fire_OnAdLeavingApplication.......");
        if(mNotify != null)
            mNotify.OnAdLeavingApplication(taskID);
    }

    /**
     * Sent only when the notify object also implements IADRewardNotify; otherwise the reward is
     * dropped.
     */
    public void Fire_OnRewarded(String taskID, Object rewardItem, String msgExt) {
        ADSDKLog.Log("ADGroupSet " + GetID() + " Fire_OnRewarded.......");
        if(mNotify != null && mNotify instanceof IADRewardNotify)
            ((IADRewardNotify)mNotify).OnRewarded(taskID, rewardItem, msgExt);
    }

    public void Fire_OnTryRefresh() {
        ADSDKLog.Log("ADGroupSet " + GetID() + " Fire_OnTryRefresh.......");
        if(mNotify != null)
            mNotify.OnAdTryRefresh();
    }

    /**
     * Both timer ids include the placement id, so another set's timers do not match; any other id
     * is ignored.
     */
    @Override
    public void OnTimer(String timerID) {

        //任何controller,应用直接使用ADTimer创建的时候, key为当前controller和时间, 以保证不重复
        if(timerID.equals(getRefreshTimerID()) == true)
        {
            _onRefreshTimer(timerID);

        }else if(timerID.equals(getRetryTimerID()))
        {
            _onRetryTimer(timerID);
        }
    }

    private String getRefreshTimerID()
    {
        return "refresh_timer_" + GetID();
    }

    /**
     * Stops its own timer and marks that the next ad should be shown. If an ad is ready it is
     * shown now, and the show path clears the mark. If nothing is loading, it starts a refill and
     * re-arms the timer. Otherwise it waits, and Fire_OnAdLoad shows the result or a failed refill
     * re-arms the timer.
     */
    private void _onRefreshTimer(String timerID)
    {
        ADSDKLog.Log("30s刷新时间到, 停止计时");
        ADTimer.Instance(getADManager()).StopTimer(timerID);

        mIsRefreshNeedShow = true;
        Fire_OnTryRefresh();
        if(IsCanShowAD()) {
            ShowAD(mCurActivity);
        }else if(IsRequestFinish()) {
            //刷新会生成刷新创建的流水号, 进而创建补充请求
            //刷新创建的请求在成功之后会自动显示(只创建一次), 等待补充请求创建的补充请求失败之后再次计时
            //没有在请求, 从补充请求流程创建
            requestADToBuffer("无可用AD, 继续刷新, 重新30s计时");
            ADTimer.Instance(getADManager()).SetTimer(REFRESH_TIME, getRefreshTimerID(), this);
        }else
        {
            //等到currentAD加载失败时重新开始计时
            ADSDKLog.Log("需要等待OnLoad完成再继续显示.....");
        }

    }

    /**
     * When consumption does not already trigger a refill, one is requested here so a new ad can be
     * ready when the timer fires.
     */
    void startRefreshTimer() {
        ADSDKLog.Log("30s刷新计时开始");
        if(!IsAutoRequestWhenConsume())
            requestADToBuffer("30s需要刷新");
        ADTimer.Instance(getADManager()).SetTimer(REFRESH_TIME, getRefreshTimerID(), this);
    }

    /**
     * Does nothing unless auto refresh is on. The flag is always cleared, but the timer is stopped
     * only while an ad is shown, so it keeps running when nothing is shown.
     */
    void stopRefreshTimer() {
        if(mIsAutoRefresh) {
            ADSDKLog.Log("30s刷新停止计时");
            mIsRefreshNeedShow = false;
            //有正在显示的广告时才停止计时
            if(mShowingID.length() > 0)
                ADTimer.Instance(getADManager()).StopTimer(getRefreshTimerID());
        }
    }

    //////////////////////////////////////////////重试相关///////////////////////////////////

    private String getRetryTimerID()
    {
        return "retry_timer_" + GetID();
    }

    void startReTryTimer()
    {
        // This check is read again on start and on fire. If auto retry is switched off while a
        // retry timer is armed, stop still cancels it and clears mIsRetrying, so IsRequestFinish
        // does not stay false.
        if(mIsAutoRetryWhenFailed == false)
            return;
        ADSDKLog.Log(GetID() + " " + reTryTimeEclapse + "s重试计时开始.............");
        // Keeps IsRequestFinish false until the retry fires or is stopped.
        mIsRetrying = true;
        ADTimer.Instance(getADManager()).SetTimer(reTryTimeEclapse, getRetryTimerID(), this);
    }

    void stopReTryTimer()
    {
        // Returns early only when retry is disabled and no retry is armed; in every other case
        // StopTimer is called.
        if(mIsAutoRetryWhenFailed == false && mIsRetrying == false)
            return;
        ADSDKLog.Log(GetID() + " "  + reTryTimeEclapse + "s重试计时停止!");
        mIsRetrying = false;
        ADTimer.Instance(getADManager()).StopTimer(getRetryTimerID());
    }

    /**
     * Clears the retry state and stops the timer, then starts a primary request with a fresh
     * serial, so a new failure arms another retry.
     */
    private void _onRetryTimer(String timerID)
    {
        if(mIsAutoRetryWhenFailed == false) {
            stopReTryTimer();
            return;
        }
        ADSDKLog.Log(GetID() + " "  + reTryTimeEclapse + "s重试时间计时到, 开始重试......");

        mIsRetrying = false;
        ADTimer.Instance(getADManager()).StopTimer(timerID);
        StartRequestWithSerial(createSerial());
    }


    ////////////////////////////////app 事件相关///////////////////////////////
    public void registerApplicationEvent(IApplicationEvent e)
    {
        if(mApplicationEvens == null) {
            mApplicationEvens = new ArrayList<IApplicationEvent>();
        }
        mApplicationEvens.add(e);
    }

    /**
     * Removes the first entry with the same reference. The break is needed because the loop goes
     * on iterating the list it has just changed, which a Java for-each would reject.
     */
    public void removeApplicationEvent(IApplicationEvent e)
    {
        if(mApplicationEvens == null)
            return;

        for(IApplicationEvent event : mApplicationEvens)
        {
            if(event == e)
            {
                mApplicationEvens.remove(event);
                break;
            }
        }
    }

    /**
     * Passes the pause change to each registered listener in the order they were added.
     */
    public void OnApplicationPause(Activity activity, boolean isPaused) {
        if(mApplicationEvens != null && mApplicationEvens.size() > 0)
        {
            for(IApplicationEvent event : mApplicationEvens)
            {
                event.OnApplicationPause(activity, isPaused);
            }
        }
    }


    /**
     * Forwards to the global tracker only when one is set.
     */
    public void TrackTaskRequest(ADType adType, ADPlatform platform, String unitID) {
        IADTrackEvent track = MinovexADManager.getADTracker();
        if(track != null)
            track.TrackADRequest(adType, platform, unitID);
    }

    /**
     * Forwards to the global tracker only when one is set.
     */
    public void TrackTaskFail(ADType adType, ADPlatform platform, String msg, int errorCode){
        IADTrackEvent track = MinovexADManager.getADTracker();
        if(track != null)
            track.TrackADLoadFail(adType, platform, msg, errorCode);
    }

    /**
     * The request state read by IsRequestFinish and set by StartRequestWithSerial and the Fire_
     * methods.
     */
    enum ADGroupSet_State
    {
        None,
        Requesting,
        S_OK,
        E_FAIL,
    }
}

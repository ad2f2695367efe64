/*
 * Builds an ad group from JSON config and runs its tasks as a waterfall. A group comes either from
 * an explicit list of task ids matched against the ad unit config, or from all ad units of one
 * platform. Request resets stale state and starts NextTaskRequest, which requests tasks in list
 * order by mCurTaskIndex. Each task reports back through OnAdTaskLoaded or OnAdTaskLoadedFailed,
 * which either advance to the next task or end the run in OnFinish. OnFinish reports the outcome
 * to the parent ADGroupSet, and the event callbacks forward task ids to that same parent.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import com.minovex.adsdk.adsdk_lib.MinovexADSDKSetting;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADTask;
import com.minovex.adsdk.adsdk_lib.impl.utils.JsonUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADConfigUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;
import com.minovex.adsdk.adsdk_lib.notify.IADGroup;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;
import com.minovex.adsdk.adsdk_lib.notify.IADTask.ADTask_State;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADGroup implements IADGroup {
    private static String LOG_FORAMT_SPAN = "\t";
    /**
     * List order is the request order: NextTaskRequest walks it by index, and index 0 is the task
     * that passive mode and the S_OK revalidation look at.
     */
    private List<ADTask> mADTasks = new ArrayList<ADTask>();

    /**
     * Only meaningful in non-passive mode; GetState ignores it when mIsPassiveMode is set.
     */
    ADGroup_Status mState = ADGroup_Status.None; // 根据任务自身的状态组合而出
    String mID = "";
    ADGroupSet mParent = null;
    /**
     * In passive mode the group's state is read straight from its first task rather than from
     * mState.
     */
    boolean mIsPassiveMode = false;// 是否被动模式

    public ADGroup(ADGroupSet parent) {
        mParent = parent;
    }

    // 根据json创建ADGroup
    public static ADGroup ParseFromJsonObject(ADGroupSet parent,
                                              JSONObject json,
                                              JSONArray adunitCfg) {
        // id
        String id = JsonUtils.getString(json,"id");
        // A group without an id is rejected with null, so the caller skips it.
        if (id.length() == 0) return null;
        // tasks
        JSONArray tasks = JsonUtils.getJSONArray(json,"tasks");
        if (tasks == null || tasks.length() == 0) {
            return null;
        }
        int m = JsonUtils.getInt(json, "passiveMode");
        boolean bPasvMode = (m == 1);
        // Passive mode is limited to one task here because GetState only ever reads task 0.
        if (bPasvMode && tasks.length() != 1) {
            ADSDKLog.Log("解析错误: ADGroup " + id +" 被动模式只支持1个任务!");
            return null;
        }

        ADGroup g = new ADGroup(parent);
        g.mID = id;
        g.mIsPassiveMode = bPasvMode;

        List<JSONObject> lstJTask = new ArrayList<JSONObject>();
        // A JSONException stops matching at that entry; tasks already collected are still sorted
        // and parsed.
        try {
            for (int i = 0; i < tasks.length(); i++) {
                // Each entry is a task id matched against adUnitId; the first matching ad unit
                // wins, and ids with no match are silently dropped.
                String taskid = (String)tasks.get(i);
                //从tasks中寻找id为taskid的task
                for (int j = 0; j < adunitCfg.length(); j++) {
                    JSONObject json_task = (JSONObject)adunitCfg.get(j);
                    String id2 = JsonUtils.getString(json_task,"adUnitId");
                    if (id2.equals(taskid)) {
                        lstJTask.add(json_task);
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 根据priority决定在线顺序。
        Collections.sort(lstJTask, new JTaskComparer());

        // 加task
        for (int j = 0; j < lstJTask.size(); j++) {
            ADTask t = ADTask.ParseFromJsonObject(g, lstJTask.get(j));
            if (t != null) {
                g.mADTasks.add(t);
            }
        }

        // 成功的对象？
        if (g.mADTasks.size() == 0) {
            ADSDKLog.Log("解析错误: ADGroup " + id + " ADTask Count = 0!");
            return null;
        }
        return g;
    }
    private static class JTaskComparer implements Comparator<JSONObject> {
        @Override
        public int compare(JSONObject lhs, JSONObject rhs) {
            int p1 = JsonUtils.getInt(lhs, "adUnitPriority");
            int p2 = JsonUtils.getInt(rhs, "adUnitPriority");
            // Subtracting lhs from rhs sorts descending: lhs 3 and rhs 7 give 4, so lhs is placed
            // after rhs.
            return p2 - p1;
        }
    }



    // 根据当前的task配置,来创建group。 配制文件中，没有group根据task的platform构建
    public static boolean CreateGroupsFromTasks(ADGroupSet parent ,
                                                JSONArray jFullAdUnitCfg,
                                                List<ADGroup> outGroups) {
        // 按照ADUnitCfg 产出 Map[ADPlatform, List<JSONObject> ]
        Map<ADPlatform, List<JSONObject>> taskMap = new HashMap<ADPlatform, List<JSONObject>>();
        // Ad units are bucketed by platform; units whose platform string maps to None are skipped,
        // and a JSONException stops the scan of the remaining units.
        for (int i = 0; i < jFullAdUnitCfg.length(); i++) {
            try {
                JSONObject json_task = (JSONObject) jFullAdUnitCfg.get(i);
                String jsonplatform = JsonUtils.getString(json_task, "adUnitPlatform");
                ADPlatform platform = ADConfigUtils.GetADPlatformFormString(jsonplatform);
                if (platform == ADPlatform.None) continue;

                List<JSONObject> lst = taskMap.get(platform);
                if (lst == null) {
                    lst = new ArrayList<JSONObject>();
                    taskMap.put(platform, lst);
                }
                // 加入
                lst.add(json_task);
            } catch (JSONException e) {
                e.printStackTrace();
                break;
            }
        }

        // 对不同的任务列表重新排序
        JTaskComparer comparer = new JTaskComparer();
        int nCount = taskMap.size();
        Iterator entries = taskMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            Object key = entry.getKey();
            List<JSONObject> val = (List<JSONObject>) entry.getValue();
            // Each platform's list is sorted by priority before it becomes a group, so the group's
            // request order follows priority.
            Collections.sort(val, comparer);

            ADGroup g = ParseFromPlatformTasks(parent, (ADPlatform)key, val);

            // ParseFromPlatformTasks can return a group whose tasks all failed to parse, so empty
            // groups are dropped here.
            if (g != null && g.mADTasks.size() != 0) {
                outGroups.add(g);
            }
        }  // end while

        // True whenever outGroups is non-empty, including groups it already held before this call.
        return outGroups.size() > 0;
    }

    public void GetAllTasks(ADPlatform platFilter, List<ADTask> outL) {
        int nCount = mADTasks.size();
        for (int i = 0;  i < nCount; i++) {
            // ADPlatform.None acts as "no filter" and copies every task.
            if (platFilter == ADPlatform.None) {
                outL.add(mADTasks.get(i));
            } else {
                if (mADTasks.get(i).GetADPlatform() == platFilter) {
                    outL.add(mADTasks.get(i));
                }
            }
        }
    }

    // 当前所有成功的Task(allClear时也包含过期的任务)
    public void GetAllSuccessTasks(List<ADTask> outL, boolean allClear) {
        for (int i = 0; i < mADTasks.size(); i++) {
            ADTask t = mADTasks.get(i);
            IADTask.ADTask_State state = t.GetState();
            boolean addd = (state == IADTask.ADTask_State.S_OK);
            // Expired tasks are included only when allClear is set; every other state is left out.
            if (!addd && allClear && state == IADTask.ADTask_State.Expire) {
                addd = true;
            }

            if (addd) {
                outL.add(t);
            }
        }
    }

    private static ADGroup ParseFromPlatformTasks(ADGroupSet parent,
                                                  ADPlatform platform,
                                                  List<JSONObject> lstTasksJson) {
        // group id = platform_group
        String gID = ADConfigUtils.GetADPlatformString(platform) ;
        gID = gID + "_group";

        ADGroup g = new ADGroup(parent);
        g.mID = gID;

        // 特定的平台采用被动模式
        if (platform == ADPlatform.Unity) {
            g.mIsPassiveMode = true;
        } else if (platform == ADPlatform.IronSource) {
            ADType type = parent.GetADType();
            // 视频的
            if (type == ADType.Reward) {
                g.mIsPassiveMode = true;
            }
        }

        // 加task
        for (int j = 0; j < lstTasksJson.size(); j++) {
            ADTask t = ADTask.ParseFromJsonObject(g, lstTasksJson.get(j));
            if (t != null) {
                g.mADTasks.add(t);
            }
        }

        return g;
    }

    public boolean IsPassiveMode() {
        return mIsPassiveMode;
    }

    public void Request() {
        // 先清理task 等自身
        checkAndResetTaskState();

        // Requesting means a waterfall is already running. An S_OK that survived the reset still
        // holds a valid load, so the parent is told it finished without requesting again.
        if (mState == ADGroup_Status.Requesting || mState == ADGroup_Status.S_OK) {
            // filter
            ADSDKLog.Log(LOG_FORAMT_SPAN + "重置状态后, ADGroup " + mID + " 状态为"
            + GetStateDesc(mState) + ", 该请求被抛弃!");

            if (mState == ADGroup_Status.S_OK) {
                OnFinish(ADTask_State.S_OK);
            }
            return;
        }

        // Set before starting so that OnFinish can turn a run that never loaded anything (still
        // Requesting) into E_FAIL.
        mState = ADGroup_Status.Requesting;

        // 请求ADTask
        NextTaskRequest(true/*new req*/, ADTask_State.None);
    }

    @Override
    public String GetID() {
        return mID;
    }

    @Override
    public ADGroup_Status GetState() {
        // Passive groups derive their state from task 0: S_OK only if that task is S_OK, otherwise
        // E_FAIL, including when there are no tasks.
        if (mIsPassiveMode) {
            if (mADTasks.size() > 0) {
                return (mADTasks.get(0).GetState() == ADTask_State.S_OK) ?
                        ADGroup_Status.S_OK : ADGroup_Status.E_FAIL;
            } else {
                return ADGroup_Status.E_FAIL;
            }
        } else {
            return mState;
        }
    }

    @Override
    public String GetStateDescribe() {
        ADGroup_Status state = GetState();
        return GetStateDesc(state);
    }

    public static String GetStateDesc(ADGroup_Status state) {
        if (state == ADGroup_Status.None) return "初始状态";
        if (state == ADGroup_Status.Requesting) return "子任务请求中";
        if (state == ADGroup_Status.S_OK) return "请求成功(最优)";
        if (state == ADGroup_Status.S_FALSE) return "请求成功(非最优)";
        if (state == ADGroup_Status.E_FAIL) return "请求失败";
        return "未知状态";
    }

    public ADTask GetADTaskByTaskID(String taskId) {
        for (int i = 0; i< mADTasks.size(); i++) {
            ADTask t = mADTasks.get(i);
            // Matches by reference or by equals, so a null taskId finds a task whose id is null.
            if (t.GetID() == taskId || (t.GetID() != null && t.GetID().equals(taskId))) {
                return t;
            }
        }
        return null;
    }

    // --------------------------------------------------------
    // Request() 前调用,用于重置之前失败，以及过去的任务
    private void checkAndResetTaskState() {
        // The pre-reset state is passed to each task so that tasks can reset against the group's
        // previous outcome.
        ADGroup_Status oldState = mState;

        // S_OK is kept only if some task is still S_OK and the first task's CheckState is not
        // Dirty, Expire or E_FAIL.
        if (mState == ADGroup_Status.S_OK) {
            ADTask t = getTaskByState(ADTask_State.S_OK);
            if (t == null) {
                mState = ADGroup_Status.None; // 没有成功的任务, 重置状态
            } else { // 校验任务正确性
                ADTask_State s = mADTasks.get(0).CheckState();
                if (s == ADTask_State.Dirty
                        || s == ADTask_State.Expire
                        || s == ADTask_State.E_FAIL) {
                    mState = ADGroup_Status.None; // 重置状态
                }
            }
        } else if (mState == ADGroup_Status.S_FALSE
                || mState == ADGroup_Status.E_FAIL) {
            mState = ADGroup_Status.None; // 重置状态
        } else { // 其他状态不用重置
            // none, 是None
            // request 不用重置
        }

        // 子类
        int nCount = mADTasks.size();
        for (int j = 0; j < nCount; j++) {
            ADTask t = mADTasks.get(j);
            t.CheckAndResetTaskState(oldState);
        }
    }
    // --------------------------------------------------------
    public ADGroupSet GetADGroupSet() {
        return mParent;
    }
    public String GetPlacementId() {
        if (mParent != null) {
            return mParent.GetID();
        } else {
            return "";
        }
    }

    // SortAD
    private void AdjustTaskSequence() {
        if (mADTasks.size() > 1) {
            // The parent's weight decision returns a new ordering that replaces the list; a single
            // task needs no sorting.
            mADTasks = GetADGroupSet().GetADWeightDecision().SortAD(mADTasks);
        }

        if (!MinovexADSDKSetting.IsReleaseMode()) {
            ADSDKLog.Log("adgroup " + mID + "请求顺序如下:");
            GetADGroupSet().GetADWeightDecision().DumpADTaskWeightInfo(LOG_FORAMT_SPAN,
                    mADTasks);
        }
    }

    // notify by ADTask
    public void OnAdTaskLoaded(ADTask task, boolean finalLoadNotify) {
        // 更新状态为OK
        mState = ADGroup_Status.S_OK;
        if (mCurTaskIndex > 0) {
            mState = ADGroup_Status.S_FALSE;
        }

        // A final notify ends the run through OnFinish. Otherwise the index is cleared, so later
        // failure callbacks make NextTaskRequest return early.
        if (finalLoadNotify) {
            OnFinish(ADTask_State.S_OK);
        } else {
            // 将当前索引置空
            mCurTaskIndex = -1;
        }
    }
    public void OnAdTaskLoadedFailed(ADTask task) {
        // A failed task moves the waterfall on to the next task, carrying E_FAIL as the last
        // state.
        NextTaskRequest(false, ADTask_State.E_FAIL);
    }

    /**
     * -1 means no waterfall is running; otherwise it is the index of the task being requested.
     */
    int mCurTaskIndex = -1;
    private void NextTaskRequest(boolean init, ADTask_State lastState) {
        // Callbacks that arrive when no run is active are ignored.
        if (!init && mCurTaskIndex == -1) {
            return;
        }

        int idx = mCurTaskIndex + 1;
        // Past the last task, the group finishes with the last task's state. For example, with 3
        // tasks and index 2 failing, idx 3 sets E_FAIL.
        if (idx >= mADTasks.size()) {
            // finish
            if (lastState == ADTask_State.S_OK) {
                mState = ADGroup_Status.S_OK;
            } else if (lastState == ADTask_State.E_FAIL) {
                mState = ADGroup_Status.E_FAIL;
            }

            OnFinish(lastState);
            return;
        }

        // 其他的组是不是已经成功获取到最优广告?
        boolean hasSuccedMaxWeightTask = mParent.HasSuccedMaxWeightTask();
        if (hasSuccedMaxWeightTask) {
            ADSDKLog.Log(LOG_FORAMT_SPAN + "由于ADGroupSet已获取到最优广告, ADGroup " + mID + "停止请求下一个任务");
            OnFinish(lastState);
            return;
        }

        mCurTaskIndex++;
        ADTask task = mADTasks.get(mCurTaskIndex);
        // A task already in S_OK is reused as a final load instead of being requested again.
        if (task.GetState() == ADTask_State.S_OK) { //上次的任务看来是成功的哦,省了,这次
            ADSDKLog.Log(LOG_FORAMT_SPAN + "ADGroup " + mID + " AdTask["+mCurTaskIndex
                        +"]" + task.GetID() + " 上次Load成功, 该请求被抛弃");
            OnAdTaskLoaded(task, true);
        } else {
            mADTasks.get(mCurTaskIndex).Request();
        }
    }

    private void OnFinish(ADTask_State st) {
        if (st == ADTask_State.S_OK) {
            int execTaskIndex = mCurTaskIndex;
        }

        // The index is cleared before notifying, so any late task callbacks are dropped by
        // NextTaskRequest.
        mCurTaskIndex = -1;

        // 完结状态
        if (mState == ADGroup_Status.S_OK
                || mState == ADGroup_Status.S_FALSE) {
            OnAdGroupLoad();
        } else if (mState == ADGroup_Status.E_FAIL) {
            OnAdGroupLoadFail();
        } else if (mState == ADGroup_Status.Requesting) {
            mState = ADGroup_Status.E_FAIL;
            OnAdGroupLoadFail();
        } else {
            // none
        }
    }

    // --------------------------------------
    public void UnInit() {
        int nCount = mADTasks.size();
        for (int j = 0; j< nCount; j++) {
            mADTasks.get(j).UnInit();
        }

        // After this call mParent is null, so no callback that forwards to the parent may follow.
        mADTasks.clear();
        mParent = null;
    }

    // 获取指定状态的task or null
    private ADTask getTaskByState(ADTask_State stateFilter) {
        int nCount = mADTasks.size();
        for (int j = 0; j< nCount; j++) {
            ADTask task = mADTasks.get(j);
            // Returns the first task in list order whose state matches.
            if (stateFilter == task.GetState()) {
                return task;
            }
        }

        return null;
    }

    // 获取当前加载好的 ADTask(成功的)
    // is if allowExpire, 即使过期了也先将就使用了呗
    public ADTask GetLoadADTask(boolean allowExpire) { // for show
        // A fresh S_OK task anywhere in the list is preferred over an expired one; expired tasks
        // are returned only when allowExpire is set.
        ADTask result = getTaskByState(ADTask_State.S_OK);
        if (result == null && allowExpire) {
            result = getTaskByState(ADTask_State.Expire);
        }

        return result;
    }
    // --------------------------------------
    // ADGroup 的完成状态回调（成功失败）
    public void OnAdGroupLoad() {
        // Success and failure both report through the same parent method, and mState tells them
        // apart.
        mParent.OnAdGroupRequestFinish(this, mState);
    }
    public void OnAdGroupLoadFail() {
        mParent.OnAdGroupRequestFinish(this, mState);
    }

    // ADTask相关的回调
    public void OnAdClicked(ADTask t) {
        // Ad events are forwarded to the parent set keyed by task id.
        mParent.Fire_OnAdClick(t.GetID());
    }
    public void OnAdShow(ADTask t) {
        mParent.Fire_OnAdShow(t.GetID());
    }
    public void OnAdClosed(ADTask t) {
        mParent.Fire_OnAdClosed(t.GetID());
    }
    public void OnAdLeavingApplication(ADTask t) {
        mParent.Fire_OnAdLeavingApplication(t.GetID());
    }
    public void OnRewarded(ADTask t, Object reward_type_obj, String reward_info) {
        mParent.Fire_OnRewarded(t.GetID(), reward_type_obj, reward_info);
    }

    public void TrackTaskFail(ADTask t, int errorCode) {
        mParent.TrackTaskFail(t.GetADType(), t.GetADPlatform(), t.GetID(), errorCode);
    }

    public void OnTaskRequest(ADTask t) {
        mParent.TrackTaskRequest(t.GetADType(),  t.GetADPlatform(), t.GetID());
    }
}

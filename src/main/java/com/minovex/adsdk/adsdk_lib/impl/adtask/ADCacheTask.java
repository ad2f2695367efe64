/*
 * Manages a small fixed set of ad container slots for one ad task, so one ad can load while
 * another waits to be shown. doRequest claims a free slot, or reuses the last requested one on an
 * automatic retry, sets its bit in a use mask and starts that container's request. The container
 * reports back through the HandleOnAd* methods, which ignore load results from slots no longer
 * marked in use. doShow picks a loaded slot, preferring S_OK over Expire, and destroys the slot
 * shown before it. doClose, doUnInit and SetState(None) release slots and reset the shared indices
 * and mask.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import android.app.Activity;
import android.os.Bundle;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.impl.ABVersion;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.CommonErrorHelper;
import com.minovex.adsdk.adsdk_lib.impl.utils.RefBoolean;
import com.minovex.adsdk.adsdk_lib.notify.ADConfigUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

public abstract class ADCacheTask extends ADTask {
    //可以缓冲的广告数
    public int BufferView_Count = 2;
    /**
     * One entry per buffered ad, sized from BufferView_Count on the first getAvaiableView call and
     * set to null again by doUnInit. Entries stay null until a container is created for them.
     */
    ADContainer[] mViews = null;
    /**
     * Bit i set means slot i is claimed, from doRequest until failure, timeout, close or
     * replacement by doShow. With two slots the mask ranges from 0 to 3, and 3 means every slot is
     * busy.
     */
    int mUseVewFlag = 0;
    /**
     * Slot currently shown, or -1. doShow keeps this value when it finds no loaded slot.
     */
    int mShowViewIndex = -1;
    int mRequestViewIndex = -1;//注意：这个变量在 doRequest里赋值
    /**
     * Counts consecutive automatic retries. Every fresh, non-retry doRequest resets it to 0.
     */
    int mRetryCount = 0;

    public ADCacheTask(ADGroup parent, ADPlatform Platform, String name) {
        super(parent, Platform, name);
    }

    protected abstract ADContainer createAdView();

    /**
     * StartRequest moves the container to Requesting and clears its error before the base task is
     * told that a request began.
     */
    void doRequestWithAdView(ADContainer adView) {
        adView.StartRequest();
        super.onRequest();
    }

    /**
     * Retry is refused once the count reaches the maximum, when no slot was requested, on NotFill
     * if the task stops on no fill, or on TimerOutNotRetry, which OnMonitorTimeout sets. With a
     * maximum of 2, two retries run, and the failure of the second one ends retrying.
     */
    @Override
    protected boolean IsCanRetry(ADTask.RawError error) {
        ADSDKLog.Log(LOG_FORAMT_SPAN + GetADTaskDescribe() + " 已经重试次数: " + mRetryCount + "/" + super.GetMaxRetryCount());
        if (mRetryCount >= super.GetMaxRetryCount()) {
            ADSDKLog.Log(LOG_FORAMT_SPAN + GetADTaskDescribe() + " 超出重试次数, 终止重试!");

            return false;
        }
        ADContainer f = getLastRequestView();
        if (f == null) {
            ADSDKLog.Log(LOG_FORAMT_SPAN + GetADTaskDescribe() + " 未知错误, 终止重试!");
            return false;
        }
        ErrorCode errorCode = f.GetLastError();
        if (errorCode == ErrorCode.NotFill && IsStopWhenNoFill()) {
            ADSDKLog.Log(LOG_FORAMT_SPAN + GetADTaskDescribe() + " 由于" + CommonErrorHelper.GetMsgFromMsg(errorCode) + ", 终止重试!");
            return false;
        }
        if (errorCode == ErrorCode.TimerOutNotRetry) {
            ADSDKLog.Log(LOG_FORAMT_SPAN + GetADTaskDescribe() + " 由于" + CommonErrorHelper.GetMsgFromMsg(errorCode) + ", 终止重试!");
            return false;
        }
        return true;
    }


    /**
     * Subclasses return true to have a reused container destroyed and replaced by a new instance
     * before each request.
     */
    protected boolean isAlwaysCreateIntance() {
        return false;
    }

    /**
     * The error is stored on the last requested container, not on the task. With no requested slot
     * it is dropped, and GetLastError then reports None.
     */
    @Override
    protected void SetLastError(ErrorCode errorCode) {
        ADContainer adContainer = getLastRequestView();
        if (adContainer != null) {
            adContainer.SetLastError(errorCode);
        }
    }

    @Override
    public ErrorCode GetLastError() {
        ADContainer adContainer = getLastRequestView();
        if (adContainer != null) {
            return adContainer.GetLastError();
        }
        return ErrorCode.None;
    }

    //用 RefBoolean 来告诉调用者，我们创建了一个
    ADContainer getAvaiableView(RefBoolean isCreateNewInstance) {
        // The array length is taken from BufferView_Count here, so the count must be set before
        // the first request.
        if (mViews == null) {
            mViews = new ADContainer[BufferView_Count];
        }
        //如果所有的项都被标记了
        if (mUseVewFlag == ((1 << BufferView_Count) - 1))
            return null;
        // The first free slot wins: with mask 0b01, slot 0 is skipped and slot 1 is returned,
        // created on demand. If createAdView yields null, the slot stays null and null is
        // returned, even though the flag was set.
        for (int i = 0; i < BufferView_Count; i++) {
            if (!isUseView(i)) {
                //这个 bit 是0， 表示，这个view还没有被使用

                if (mViews[i] == null) {
                    isCreateNewInstance.bValue = true;
                    createAvaiableAdView(i);
                }
                return mViews[i];
            }
        }
        //找不到就返回 null
        return null;
    }

    /**
     * Returns the container in the slot recorded by the latest doRequest. This can be null if that
     * slot was emptied since then.
     */
    protected ADContainer getLastRequestView() {
        if (mRequestViewIndex == -1)
            return null;
        else
            return mViews[mRequestViewIndex];
    }

    /**
     * Called at the start of each doRequest: an automatic retry adds one, and a fresh request
     * starts the count over.
     */
    void setRetryCount(boolean is) {
        if (is)
            mRetryCount++;
        else
            mRetryCount = 0;
    }

    /**
     * Tags the new container with its slot index, which is read back through GetTag to find its
     * bit. It also attaches this task, so the container's callbacks reach the HandleOnAd* methods.
     */
    private ADContainer createAvaiableAdView(int index) {

        if (index >= BufferView_Count) return null;

        ADContainer newAdView = createAdView();
        if (newAdView == null) return null;

        newAdView.SetTag(index);
        newAdView.SetADTask(this);
        mViews[index] = newAdView;
        return newAdView;
    }

    @Override
    protected boolean doRequest(boolean is_auto_retry_requesting) {
        setRetryCount(is_auto_retry_requesting);

        // Clears the error on the previously requested container before a slot is picked, so an
        // old error does not carry into this attempt.
        SetLastError(ErrorCode.None);

        ADContainer f = null;
        RefBoolean isCreateNewInstance = new RefBoolean();
        //第一次请求，获取一个可用的广告部件
        if (!is_auto_retry_requesting) {
            f = getAvaiableView(isCreateNewInstance);
        } else {
            //这里应该返回上一次请求的广告
            f = getLastRequestView();
        }
        // The slot index comes from the container's tag. A value of -1 means there is no container
        // and leads to the failure below.
        int index = -1;
        if (f != null)
            index = (int) f.GetTag();
        // Only a reused container is recreated. On a retry after a load failure or timeout, the
        // slot bit is already clear, so the old instance is destroyed and a new one is built in
        // the same slot. If the bit is still set, the request fails instead.
        if (index >= 0) {
            if (!isCreateNewInstance.bValue)
                if (isAlwaysCreateIntance()) {
                    if (isUseView(index)) {
                        OnAdLoadedFailed("Need recreate instance but only used view found!", 0);
                        return false;
                    } else {
                        ADSDKLog.Log(LOG_FORAMT_SPAN + getADViewName(f) + " Need recreate instance");
                        f.Destroy();
                        f = createAvaiableAdView(index);
                    }

                }
        }
        // Reached when no slot is free, createAdView returned null, or recreation failed. Clearing
        // the request index makes GetLastError and IsCanRetry see no slot.
        if (f == null) {
            mRequestViewIndex = -1;//表示没有可用的view
            super.OnAdLoadedFailed("no avaiable view found!");
            return false;
        }
        //设置这个 广告部件是被使用状态
        setUseView(index, true);
        mRequestViewIndex = index;//记录这次请求的index


        // Containers that the platform displays on its own are hidden before their request starts.
        if (f.IsAutoShowByPlatform()) {
            f.HideView();
        }


        RefBoolean is_has_imate_result = new RefBoolean();

        // TestImateResult may answer the request itself. When it sets the flag, its result is
        // returned without a real request, and on false the slot claimed above is released and a
        // load failure is reported.
        boolean is_test_passed = TestImateResult(is_has_imate_result);

        if (is_has_imate_result.bValue) {
            //如果测试不通过我们要回复
            if (!is_test_passed) {
                setUseView(f, false);
                OnAdLoadedFailed("test imate result return false");
            }
            return is_test_passed;
        }


        // The request event is sent only when the sampling check passes. Its key here is
        // placement, while the fill events use placementId.
        if (MinovexADManager.isEventSampleSizeOk()) {
            String platform = ADConfigUtils.GetADPlatformString(mADPlatform);
            Bundle bundle = new Bundle();
            bundle.putString("placement", mParent.GetPlacementId());
            bundle.putString("platform", platform);
            bundle.putString("unit_priority", "" + mPriority);
            bundle.putString("configName", ABVersion.getConfigName());
            bundle.putString("config_version", "" + ABVersion.getConfigVersion());
            MinovexADManager.sendAdEvent("adsdk_req", bundle);
        }

        // The request starts only after the slot is claimed and mRequestViewIndex is set, so
        // callbacks that arrive during the request pass the isUseView check.
        doRequestWithAdView(f);

        return true;
    }


    /**
     * Returning to None frees every slot in the mask but keeps the containers, so the next
     * doRequest can reuse them.
     */
    @Override
    protected void SetState(IADTask.ADTask_State newstate) {

        super.SetState(newstate);

        if (newstate == IADTask.ADTask_State.None)
            mUseVewFlag = 0;

    }

    private void setUseView(ADContainer f, boolean _boolean) {
        if (f == null)
            return;

        setUseView((int) (f.GetTag()), _boolean);
    }

    /**
     * Sets or clears bit index. For example, index 1 with true turns mask 0b01 into 0b11.
     */
    protected void setUseView(int index, boolean _boolean) {
        if (_boolean)
            mUseVewFlag |= 1 << index;
        else
            mUseVewFlag &= ~(1 << index);
    }

    private boolean isUseView(ADContainer f) {
        if (f == null) return false;
        return isUseView((int) f.GetTag());
    }

    private boolean isUseView(int index) {
        return (mUseVewFlag & (1 << index)) != 0;
    }

    private String getADViewName(ADContainer f) {
        return f.GetName() + "[" + (int) f.GetTag() + "]";
    }

    /**
     * Marks the last requested container TimerOutNotRetry, so IsCanRetry stops retrying. It also
     * frees the slot, so a late HandleOnAdLoaded from that container is ignored. With no requested
     * slot, nothing is reported.
     */
    @Override
    protected void OnMonitorTimeout() {
        SetLastError(ErrorCode.TimerOutNotRetry);
        ADContainer f = getLastRequestView();
        if (f != null) {
            setUseView(f, false);
            super.OnAdLoadedFailed("MonitorTimeout");
        }
    }


    /**
     * A load result counts only while its slot is still claimed. After a timeout or close has
     * cleared the bit, it is only logged. On success the slot stays claimed, so getAvaiableView
     * will not hand it to another request.
     */
    public void HandleOnAdLoaded(ADContainer f, String pid) {
        boolean is_use_view = isUseView(f);
        ADSDKLog.Log(LOG_FORAMT_SPAN + GetID() + ": " + getADViewName(f) + " HandleOnAdLoaded" + (is_use_view ? "" : "(无效的回调)"));

        if (!isUseView(f)) {
            return;
        }
        super.OnAdLoaded();

        if (MinovexADManager.isEventSampleSizeOk()) {
            String platform = ADConfigUtils.GetADPlatformString(mADPlatform);
            Bundle bundle = new Bundle();
            bundle.putString("placementId", mParent.GetPlacementId());
            bundle.putString("platform", platform);
            bundle.putString("unit_priority", "" + mPriority);
            bundle.putString("fill_status", "success");
            bundle.putString("configName", ABVersion.getConfigName());
            bundle.putString("config_version", "" + ABVersion.getConfigVersion());
            MinovexADManager.sendAdEvent("adsdk_fill", bundle);
        }

    }


    /**
     * Frees the slot before the base failure handling, so a retry or new request can use it. The
     * fill event reports no_fill when the container's own error is NotFill, and otherwise
     * error_<code>_<reason>, for example error_3_timeout.
     */
    public void HandleOnAdLoadFailed(ADContainer f, String reason, int errorcode) {
        boolean is_use_view = isUseView(f);
        ADSDKLog.Log(LOG_FORAMT_SPAN + getADViewName(f) + " HandleOnAdLoadFailed : " + reason + (is_use_view ? "" : "(无效的回调)"));
        if (!isUseView(f)) {
            return;
        }
        setUseView((int) f.GetTag(), false);
        super.OnAdLoadedFailed(reason, errorcode);

        if (MinovexADManager.isEventSampleSizeOk()) {
            String platform = ADConfigUtils.GetADPlatformString(mADPlatform);
            Bundle bundle = new Bundle();
            if (f.mLastError == ErrorCode.NotFill)
                bundle.putString("fill_status", "no_fill");
            else
                bundle.putString("fill_status", "error_" + errorcode + "_" + reason);
            bundle.putString("placementId", mParent.GetPlacementId());
            bundle.putString("platform", platform);
            bundle.putString("unit_priority", "" + mPriority);
            bundle.putString("configName", ABVersion.getConfigName());
            bundle.putString("config_version", "" + ABVersion.getConfigVersion());
            MinovexADManager.sendAdEvent("adsdk_fill", bundle);
        }
    }

    /**
     * Clicks are forwarded and sent as events even from unclaimed slots, and without the sampling
     * check that request and fill events use.
     */
    public void HandleOnAdClicked(ADContainer f) {
        boolean is_use_view = isUseView(f);
        ADSDKLog.Log(LOG_FORAMT_SPAN+getADViewName(f)+" HandleOnAdClicked" + (is_use_view ? "" : "(无效的回调)"));
        super.OnAdClicked();
        String platform = ADConfigUtils.GetADPlatformString(mADPlatform);
        Bundle bundle = new Bundle();
        bundle.putString("placement", mParent.GetPlacementId());
        bundle.putString("platform", platform);
        bundle.putString("unit_priority", "" + mPriority);
        bundle.putString("configName", ABVersion.getConfigName());
        bundle.putString("config_version", "" + ABVersion.getConfigVersion());
        MinovexADManager.sendAdEvent("adsdk_click", bundle);

    }

    /**
     * Shows follow the same rule as clicks: no use check and no sampling check.
     */
    public void HandleOnAdShow(ADContainer f) {
        boolean is_use_view = isUseView(f);
        ADSDKLog.Log(LOG_FORAMT_SPAN + getADViewName(f) + " HandleOnAdShow" + (is_use_view ? "" : "(无效的回调)"));
        super.OnAdShow();

        String platform = ADConfigUtils.GetADPlatformString(mADPlatform);
        Bundle bundle = new Bundle();
        bundle.putString("placement", mParent.GetPlacementId());
        bundle.putString("platform", platform);
        bundle.putString("unit_priority", "" + mPriority);
        bundle.putString("configName", ABVersion.getConfigName());
        bundle.putString("config_version", "" + ABVersion.getConfigVersion());
        MinovexADManager.sendAdEvent("adsdk_show", bundle);


    }

    /**
     * A close from a claimed slot ends the ad normally. A close from an unclaimed slot destroys
     * that container and empties its slot only if the slot still holds this same instance,
     * clearing mShowViewIndex when it pointed there.
     */
    public void HandleOnAdClosed(ADContainer f, String reason) {
        boolean is_use_view = isUseView(f);
        ADSDKLog.Log(LOG_FORAMT_SPAN + getADViewName(f) + " HandleOnAdClosed : " + reason + (is_use_view ? "" : "(无效的回调)"));

        setUseView(f, false);
        if (is_use_view)
            super.OnAdClosed();
        else if (f != null) {
            f.Destroy();
            int index = (int) f.GetTag();
            if (mViews != null && mViews[index] == f) {
                mViews[index] = null;
                if (mShowViewIndex == index)
                    mShowViewIndex = -1;
            }
        }
    }

    /**
     * Leaving-app and reward callbacks are forwarded whatever the slot's use state. The use flag
     * only changes the log text.
     */
    public void HandleOnAdLeavingApplication(ADContainer f, String reason) {
        boolean is_use_view = isUseView(f);
        ADSDKLog.Log(LOG_FORAMT_SPAN + getADViewName(f) + " HandleOnAdLeavingApplication : " + reason + (is_use_view ? "" : "(无效的回调)"));

        super.OnAdLeavingApplication();

    }

    public void HandleOnRewarded(ADContainer f, Object data, String type) {
        boolean is_use_view = isUseView(f);

        ADSDKLog.Log(getADViewName(f)+" HandleOnRewarded : data type "+type+(is_use_view ? "" : "(无效的回调)"));

        super.HandleOnRewarded(data, type);
    }

    /**
     * Scans slots in order and takes the first S_OK one, or failing that, the last Expire one. For
     * example, [Expire, S_OK] picks 1, [Expire, Expire] picks 1, and [Requesting, E_FAIL] picks
     * none, so the previous index is kept.
     */
    @Override
    protected void doShow(Activity activity) {
        int oldIndex = mShowViewIndex;
        int expire_index = -1;
        int found_index = -1;
        int i = 0;
        for (; i < BufferView_Count; i++) {
            ADContainer f = mViews[i];
            if (f == null) continue;
            IADTask.ADTask_State state = f.GetState();
            if (state == IADTask.ADTask_State.S_OK || state == IADTask.ADTask_State.Expire) {
                //有一个是 S_OK , 则使用S_OK的这个
                if (state == IADTask.ADTask_State.S_OK) {
                    found_index = i;
                    break;
                } else {
                    //否则就暂时应该是 Expire
                    expire_index = i;
                }
            }
        }
        if (found_index == -1)
            found_index = expire_index;
        //找不到可用的就保留之前的 index
        if (found_index != -1)
            mShowViewIndex = found_index;
        // When a different slot is chosen, the previously shown container is released, hidden and
        // destroyed, and its slot is emptied so a new request can fill it.
        if (mShowViewIndex != oldIndex && oldIndex != -1) {
            ADContainer f = mViews[oldIndex];
            //移除旧的
            if (f != null) {
                setUseView(oldIndex, false);
                f.HideView();
                f.Destroy();
                mViews[oldIndex] = null;
            }
        }
        // ShowView marks the container Dirty, so it is neither S_OK nor Expire until it loads
        // again.
        if (mShowViewIndex != -1)
            mViews[mShowViewIndex].ShowView(activity);
        else
        ADSDKLog.Log("doShow error! mShowViewIndex = -1");
    }


    /**
     * Destroys every container and resets the indices, mask and array, so the next request
     * allocates fresh slots. mRetryCount is left for the next fresh doRequest to reset.
     */
    @Override
    protected void doUnInit() {
        if (mViews == null) return;
        for (int i = 0; i < BufferView_Count; i++) {
            ADContainer f = mViews[i];
            if (f != null)
                f.Destroy();

        }
        mShowViewIndex = -1;
        mRequestViewIndex = -1;
        mUseVewFlag = 0;
        mViews = null;
    }

    /**
     * Detaches the task before destroying the shown container, so any callback that container
     * still fires finds no task and is dropped.
     */
    @Override
    public void doClose() {
        if (mShowViewIndex != -1 && mViews != null) {
            ADContainer f = mViews[mShowViewIndex];
            if (f != null) {
                setUseView(f, false);
                f.SetADTask(null);
                f.Destroy();
                mViews[mShowViewIndex] = null;
            }
        }
        mShowViewIndex = -1;

    }
}

/*
 * Serves as the base wrapper for one buffered ad slot: it tracks the ad's state and last error,
 * holds its slot index as a tag, and forwards each platform callback to the attached ADCacheTask.
 * State moves to Requesting on StartRequest, to S_OK or E_FAIL on load results, and to Dirty once
 * shown. Callbacks are dropped while no task is attached.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

public class ADContainer  {

	protected ADCacheTask mAttachTask = null;
	protected IADTask.ADTask_State mState = IADTask.ADTask_State.None;
	ErrorCode mLastError = ErrorCode.None;
	
	public String GetName() {
		return getClass().getName();
	}

	public void SetLastError(ErrorCode er) {
		mLastError = er;
	}

	public ErrorCode GetLastError() {
		return mLastError;
	}
	
	public IADTask.ADTask_State GetState() {
		return mState;
	}
	

	/**
	 * Also clears the error, so a result from an earlier attempt is not read as this one's.
	 */
	public void StartRequest() {
		mState = IADTask.ADTask_State.Requesting;
		SetLastError(ErrorCode.None);
	}

	
	public void ShowView(Activity mainActivity) {
		mState = IADTask.ADTask_State.Dirty;//显示之后 mState==dirty, 也就是不可再用
	}

	public void HideView() {
	}


	public void Destroy() {
		ADSDKLog.Log(GetName()+"["+(int)GetTag()+"] Destroy!");
	}
	
	
	
	/**
	 * State is set before the task is notified, so doShow sees S_OK even if the task ignores the
	 * callback as stale.
	 */
	public void HandleOnAdLoaded(String pid) {
		mState = IADTask.ADTask_State.S_OK;
		if(mAttachTask!=null)
			mAttachTask.HandleOnAdLoaded(this, pid);//通知 adtask 来处理 加载完成 
	}

	public void HandleOnAdLoadFailed(String reason, int errorcode) {
		mState = IADTask.ADTask_State.E_FAIL;
		if(mAttachTask!=null)
			mAttachTask.HandleOnAdLoadFailed(this, reason, errorcode);//通知 adtask 来处理 加载失败
	}


	public void HandleOnAdClicked() {
		if(mAttachTask!=null) {
			ADSDKLog.Log("ADContainer public void HandleOnAdClicked() {");
			mAttachTask.HandleOnAdClicked(this);
		}

	}

	public void HandleOnAdShow() {
		if(mAttachTask!=null)
			mAttachTask.HandleOnAdShow(this);
	}
	
	public void HandleOnAdClosed(String reason) {
		if(mAttachTask!=null)
			mAttachTask.HandleOnAdClosed(this, reason);
	}

	public void HandleOnAdLeavingApplication(String reason) {
		if(mAttachTask!=null)
			mAttachTask.HandleOnAdLeavingApplication(this, reason);
	}

	public void HandleOnRewarded(Object data, String type) {
		if(mAttachTask!=null)
			mAttachTask.HandleOnRewarded(this, data,type);
	}


	public boolean IsAutoShowByPlatform() {
		return false;
	}
	
	Object tagData = null;
	/**
	 * ADCacheTask stores the slot index here as an Integer and casts it back with (int) to find
	 * the slot's bit.
	 */
	public void SetTag(Object object) {
		tagData = object;
	}
	public Object GetTag() {
		return tagData;
	}

	public void SetADTask(ADCacheTask adcacheTask) {
		mAttachTask = adcacheTask;
	}
}

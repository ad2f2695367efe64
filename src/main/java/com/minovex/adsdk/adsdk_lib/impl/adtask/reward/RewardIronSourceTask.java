/*
 * Cached IronSource rewarded task whose state is read from its last requested IronSourceRewardView
 * rather than from its own stored state. When the container finishes loading while the task still
 * shows Requesting, the task catches up and tells its group.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

public class RewardIronSourceTask extends ADCacheTask {

	public RewardIronSourceTask(ADGroup parent, ADPlatform platform, String strID) {
		super(parent, platform, strID);
	}

	@Override
	protected ADContainer createAdView() {
		return new IronSourceRewardView(mId);
	}

	//以最后请求的容器状态为准，
	//容器已就绪而任务仍在请求中时，这里刷新任务状态...
	@Override
	public IADTask.ADTask_State GetState() {
		IronSourceRewardView vew = (IronSourceRewardView) this.getLastRequestView();
		if(vew == null){
			// With no requested container yet, the task reports E_FAIL.
			return IADTask.ADTask_State.E_FAIL;
		}

		IADTask.ADTask_State state = vew.GetState();

		// For example, if the container is S_OK and the task is still Requesting, the task becomes
		// S_OK and the parent is told through OnAdTaskLoaded(this, false). GetStateWithoutCheck
		// reads the raw state; calling GetState here would re-enter this override.
		if(state == IADTask.ADTask_State.S_OK && this.GetStateWithoutCheck() == IADTask.ADTask_State.Requesting ){
			SetState(state);
			mParent.OnAdTaskLoaded(this, false);
		}

		// Logged on every call, so frequent state polling fills the log.
		ADSDKLog.Log(vew.GetName() + "状态：" + GetStateDesc(state));
		return state;
	}
}

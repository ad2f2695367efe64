/*
 * Cached interstitial task that builds UnityInterstitialView views, buffers one view at a time,
 * and reports the state of its last requested view rather than its own stored state.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

public class InterstitialUnityTask extends ADCacheTask {


    public InterstitialUnityTask(ADGroup adGroup, ADPlatform source, String id) {
        super(adGroup, source, id);
        BufferView_Count = 1;

    }

    @Override
    protected ADContainer createAdView() {
        return new UnityInterstitialView(mId);
    }

    @Override
    public IADTask.ADTask_State GetState() {

        UnityInterstitialView view = (UnityInterstitialView) getLastRequestView();
        if(view==null){
            return IADTask.ADTask_State.E_FAIL;
        }

        IADTask.ADTask_State state = view.GetState();

        // If the view already reports S_OK while the task still says Requesting, the load callback
        // has not reached the task yet. The state is copied over and the parent is told the task
        // loaded, so a caller polling GetState sees a consistent loaded task.
        if (state == IADTask.ADTask_State.S_OK && GetStateWithoutCheck() == IADTask.ADTask_State.Requesting) {
            //说明异步callback未完结。主动更新状态，确保正确回调
            SetState(state);
            mParent.OnAdTaskLoaded(this, false);
        }

        ADSDKLog.Log(view.GetName() + "状态：" + GetStateDesc(state));
        return state;
    }

}

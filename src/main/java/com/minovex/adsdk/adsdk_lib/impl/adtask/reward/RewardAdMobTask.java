/*
 * Cached AdMob rewarded task that keeps a single buffered container. Outside release mode it
 * passes the configured AdMob test device id into each AdMobRewardView. It also extends the state
 * reset so that a ready cache does not survive a group check that reports S_FALSE.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import com.minovex.adsdk.adsdk_lib.MinovexADSDKSetting;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.ADManagerImpl;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.IADGroup;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

/** 说明：
 *   AdMob Reward视频的单例性质
 */
public class RewardAdMobTask extends ADCacheTask {

    public RewardAdMobTask(ADGroup parent, ADPlatform platform, String strID) {
        super(parent, platform, strID);

        // Limits the cache to a single container.
        BufferView_Count = 1;
    }

    @Override
    protected ADContainer createAdView() {
        ADManagerImpl impl = this.GetADGroup().GetADGroupSet().getADManager();

        // Stays empty in release mode, so no test device id reaches the view.
        String strTestDeviceId = "";

        if(!MinovexADSDKSetting.IsReleaseMode()) {
            strTestDeviceId = impl.GetPlatformSetting(ADPlatform.AdMob,true).GetTestDeviceID();
        }

        return new AdMobRewardView(impl,mId,strTestDeviceId);
    }

    @Override
    protected void doUnInit() {
        super.doUnInit();
        //do nothing ....
    }

    //------------- 重写ADTask类中状态复位函数 ----------------
    //  如果Reward视频在一个SDK中全局只支持单个实例的话
    //  就只会存在一个缓存容器, 这个缓存状态与其所属ADGroup没有联动
    @Override
    public void CheckAndResetTaskState(IADGroup.ADGroup_Status status) {
        super.CheckAndResetTaskState(status);   //调用基类保持处理逻辑

        // For example, if the group reports S_FALSE while this task is S_OK, the base logic runs
        // first. The state then drops to None, so the task stops reporting a ready cache.
        if(status == IADGroup.ADGroup_Status.S_FALSE ){
            if(this.GetState() == IADTask.ADTask_State.S_OK){
                //由于Reward的特殊性质, 要把缓存状态的S_OK 重置为None
                ADSDKLog.Log(this.GetADTaskDescribe() + " 由于AdMob Reward视频的单例性质, 重置状态S_OK-->None");

                this.SetState(IADTask.ADTask_State.None);
            }
        }
    }

}

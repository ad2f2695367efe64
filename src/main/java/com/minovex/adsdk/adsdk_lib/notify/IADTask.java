/*
 * Read-only view of one ad request: its id, serving platform, lifecycle state and state text.
 */
package com.minovex.adsdk.adsdk_lib.notify;

public interface IADTask {
    public enum ADTask_State{
        None,
        Requesting,//广告正在加载中
        S_OK,//广告请求成功,可显示
        E_FAIL,//广告请求失败
        Dirty,//广告已经显示过
        Expire,//广告已经过期
    }
    String GetID();
    ADTask_State GetState();
    String GetStateDescribe();
    ADPlatform GetADPlatform();
}

/*
 * Extends the lifecycle callbacks with a reward event carrying ad id, data and name.
 */
package com.minovex.adsdk.adsdk_lib.notify;

public interface IADRewardNotify extends IADGroupSetNotify{
    void OnRewarded(String adID,Object data,String strName);
}

/*
 * Facebook variant of the ad cache task: it refuses every immediate retry and picks a minimum
 * retry interval from the last error stored on the base task, then from the raw error flag, then
 * from the base rule.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.banner;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADTask;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;

public abstract class FbADCacheTask extends ADCacheTask {
    public FbADCacheTask(ADGroup group   , ADPlatform platform   , String adGroupId){
        super(group, platform, adGroupId);
    }

    /**
     * Logs and returns false for any error, so the retry decision never looks at err.
     */
    @Override
    protected boolean IsCanRetry(ADTask.RawError err) {
        ADSDKLog.Log("[facebook]" + this.GetADTaskDescribe() + "失败不重试!");
        return false;
    }

    /**
     * GetLastError is checked before err.bHasError, so NotFill or ServerError gives 35 even when
     * the flag is set, and Frenquent gives 30*60+5 = 1805.
     */
    @Override
    protected int GetMinRetryIntervalTime(ADTask.RawError err) {
        ErrorCode error = super.GetLastError();
        if (error == ErrorCode.NotFill){
            return 35; // 至少间隔时间
        }

        if (error == ErrorCode.ServerError){
            return 35; // 至少间隔时间
        }

        if (error == ErrorCode.Frenquent){
            return 30 * 60 + 5; //30+分钟
        }

        if (err.bHasError){
            return 20; // 至少间隔时间
        }

        return super.GetMinRetryIntervalTime(err);
    }
}

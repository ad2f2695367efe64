/*
 * Decides Tencent GDT readiness from an app ID and, on Android 6.0 (API 23) and later, from three
 * runtime permissions being granted. The outcome is kept in a static flag. Success lasts for the
 * life of the process, while a missing ID or permission resets the flag so the next Init checks
 * again.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.annotation.RequiresApi;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

class ADPlatformSetting_TencentGdt extends ADPlatformSetting {

    static boolean mInit = false;

    public ADPlatformSetting_TencentGdt(ADPlatform adPlatform) {
        super(adPlatform);
    }

    @Override
    protected String[] EnsureFiles() {
        return new String[]{"com.qq.e.ads.ADActivity"};
    }

    @Override
    public boolean Init(ADManagerImpl adManager) {
        if (!mInit) {
            mInit = true;
            String appID = GetAppID();
            if (appID.length() > 0) {
                mInit = true;
                // Before API 23 permissions are granted at install time, so the check is skipped
                // and a non-empty ID is enough.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mInit = checkPermission(MinovexADManager.getApplicationContext());
                }
            }
            else {
                mInit = false;
            }
        }
        return mInit;
    }

    /**
     * Checks READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE and ACCESS_FINE_LOCATION in that order and
     * logs only the first one missing. checkSelfPermission needs API 23, hence the annotation and
     * the caller's version check.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean checkPermission(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ADSDKLog.Log("Tencent gdt init fail: no permission of READ_PHONE_STATE");
            return false;
        }
        if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ADSDKLog.Log("Tencent gdt init fail: no permission of WRITE_EXTERNAL_STORAGE");
            return false;
        }
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ADSDKLog.Log("Tencent gdt init fail: no permission of ACCESS_FINE_LOCATION");
            return false;
        }

        return true;
    }
}

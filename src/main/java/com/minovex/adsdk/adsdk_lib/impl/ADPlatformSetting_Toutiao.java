/*
 * Starts the Toutiao ad SDK once per process with a TTAdConfig built from the app ID. Debug output
 * follows the SDK's release-mode setting.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.MinovexADSDKSetting;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

class ADPlatformSetting_Toutiao extends ADPlatformSetting {

    static boolean mInit = false;

    public ADPlatformSetting_Toutiao(ADPlatform adPlatform) {
        super(adPlatform);
    }

    @Override
    protected String[] EnsureFiles() {
        return new String[]{"com.bytedance.sdk.openadsdk.TTAdSdk"};
    }

    @Override
    public boolean Init(ADManagerImpl adManager) {
        if (!mInit) {
            // No app ID check comes before TTAdSdk.init, so Init always returns true and an empty
            // ID is passed through as it is.
            mInit = true;

            TTAdSdk.init(MinovexADManager.getApplicationContext(), buildConfig());
        }
        return mInit;
    }

    private TTAdConfig buildConfig() {
        // GetAppID is read when the config is built, so the ID must already be available from JSON
        // or the static table when Init runs.
        return new TTAdConfig.Builder()
                .appId(GetAppID())
                .useTextureView(true)
                .appName("minovex")
                .titleBarTheme(1)
                .allowShowNotify(false)
                .allowShowPageWhenScreenLock(false)
                .debug(!MinovexADSDKSetting.IsReleaseMode())
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .build();
    }
}

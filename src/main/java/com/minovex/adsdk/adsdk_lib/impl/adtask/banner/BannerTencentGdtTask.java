/*
 * Creates the Tencent GDT banner container for a cached banner task. The manager, the app ID and
 * the placement ID all go to the view.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.banner;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.adplatform.tencentgdt.TencentGdtBannerSize;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.ADManagerImpl;
import com.minovex.adsdk.adsdk_lib.impl.ADPlatformSetting;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class BannerTencentGdtTask extends ADCacheTask {

    public BannerTencentGdtTask(ADGroup group, ADPlatform adPlatform, String adPlatformID) {
        super(group, adPlatform, adPlatformID);
    }

    @Override
    protected ADContainer createAdView() {
        TencentGdtBannerSize size = new TencentGdtBannerSize(MinovexADManager.getApplicationContext());
        ADManagerImpl manager = GetADGroup().GetADGroupSet().getADManager();
        // Passing true to GetPlatformSetting fetches the Tencent GDT setting, whose app ID goes to
        // the view along with mId.
        ADPlatformSetting platformSetting = manager.GetPlatformSetting(ADPlatform.TencentGdt, true);
        // The view gets the manager rather than this task, so no parent task is passed.
        TencentGdtBannerView adContainer = new TencentGdtBannerView(manager, platformSetting.GetAppID(), mId, size);
        return adContainer;
    }
}

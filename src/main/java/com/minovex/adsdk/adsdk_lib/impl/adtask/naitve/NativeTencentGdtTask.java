/*
 * Creates Tencent GDT native containers for a cache task. The TencentGdt platform settings are
 * fetched from the ad manager, reached through the parent group and its group set, and their app
 * id is passed with the unit id and parent group to NativeTencentGdtView.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.naitve;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.ADPlatformSetting;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class NativeTencentGdtTask extends ADCacheTask {

    public NativeTencentGdtTask(ADGroup parent, ADPlatform adPlatform, String id) {
        super(parent, adPlatform, id);
    }

    @Override
    protected ADContainer createAdView() {
        ADPlatformSetting setting = this.GetADGroup().GetADGroupSet().getADManager().GetPlatformSetting(ADPlatform.TencentGdt, true);
        // Unlike the AdMob and Facebook tasks, no layout is looked up here; the view is given the
        // platform app id instead.
        return new NativeTencentGdtView(MinovexADManager.getApplicationContext(), setting.GetAppID(), mId, mParent);
    }

}

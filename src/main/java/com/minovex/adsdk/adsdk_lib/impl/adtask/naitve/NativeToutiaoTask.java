/*
 * Creates Toutiao native containers for a cache task by passing the application context, ad id and
 * parent group to NativeToutiaoView; no layout or app id is looked up.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.naitve;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class NativeToutiaoTask extends ADCacheTask {

    public NativeToutiaoTask(ADGroup parent, ADPlatform adPlatform, String id) {
        super(parent, adPlatform, id);
    }

    @Override
    protected ADContainer createAdView() {
        return new NativeToutiaoView(MinovexADManager.getApplicationContext(), mId, mParent);
    }

}

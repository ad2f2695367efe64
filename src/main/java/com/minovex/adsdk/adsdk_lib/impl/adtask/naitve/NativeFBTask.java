/*
 * Builds Facebook native containers for a cache task. It looks up the layout registered for the
 * parent group's placement and this platform and passes it, with the application context, ad id
 * and parent group, to NativeFBView.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.naitve;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.MinovexADSDKSetting;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;

public class NativeFBTask extends ADCacheTask {

	public NativeFBTask(ADGroup parent, ADPlatform adPlatform, String id) {
		super(parent, adPlatform, id);
	}

	@Override
	protected ADContainer createAdView() {
		final int adLayout = MinovexADSDKSetting.getNativeAdLayout(mParent.GetPlacementId(), mADPlatform);
		// A layout of -1 means none was registered, so a RuntimeException stops creation instead
		// of building a view without a layout.
		if (adLayout == -1) {
			throw new RuntimeException("must set facebook native layout, use MinovexADSDKSetting.addNativeAdLayout");
		}
		return new NativeFBView(MinovexADManager.getApplicationContext(), mId, adLayout, mParent);
	}

}

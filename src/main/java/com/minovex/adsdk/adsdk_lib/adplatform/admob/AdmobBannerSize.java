/*
 * Supplies the AdMob banner size object that AdMobBanner casts getRawAdSize to when it builds its
 * AdView.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.admob;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBannerSize;

/**
 * The standard 320 by 50 dp AdMob banner, the base class's size.
 */
public class AdmobBannerSize extends AdBannerSize {

	public AdmobBannerSize(Context context) {
		super(context);
	}

	@Override
	public Object getRawAdSize() {
		return AdSize.BANNER;
	}
}

/*
 * Maps the banner type to a Facebook AdSize and converts its dp size to pixels.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.facebook;

import android.content.Context;

import com.facebook.ads.AdSize;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBannerSize;

public class FbBannerSize extends AdBannerSize {

	public FbBannerSize(Context context) {
		super(context);
	}
	
	@Override
	public Object getRawAdSize() {
		
		// mType 1 selects AdSize.BANNER_HEIGHT_90; any other value selects AdSize.BANNER_HEIGHT_50.
		if(mType == 1){
			return AdSize.BANNER_HEIGHT_90;
		}else{
			return AdSize.BANNER_HEIGHT_50;
		}
	}

	@Override
	public void init(Context context, int adType) {

		// The adType argument is not read: the size comes from mType through getRawAdSize, and a
		// non-positive dp width is replaced by the screen width in pixels.
		AdSize facebookSize = (AdSize)getRawAdSize();
		
		int dpWidth = facebookSize.getWidth();
		if(dpWidth <= 0)
			mWidth = getScreenWidthPx(context);
		else
			mWidth = getPxFromDP(context, dpWidth);
		
		mHeight = getPxFromDP(context, facebookSize.getHeight());
	}

}

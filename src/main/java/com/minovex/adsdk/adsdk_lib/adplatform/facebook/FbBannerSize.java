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
		
		// mType 1 selects AdSize.d_3; any other value selects AdSize.c.
		if(mType == 1){
			return AdSize.d_3;
		}else{
			return AdSize.c;
		}
	}

	@Override
	public void init(Context context, int adType) {

		AdSize facebookSize = (AdSize)getRawAdSize();
		
		int dpWidth = facebookSize.a();
		// A width of 0 or less means full screen width. Positive dp widths are converted to px.
		if(dpWidth <= 0)
			mWidth = getScreenWidthPx(context);
		else
			mWidth = getPxFromDP(context, dpWidth);
		
		mHeight = getPxFromDP(context, facebookSize.b());
	}

}

/*
 * Gives AppLovin banners their pixel size: getRawAdSize always returns the standard BANNER size,
 * and init converts that size's dp width and height to pixels.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.applovin;

import android.content.Context;

import com.applovin.sdk.AppLovinAdSize;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBannerSize;

public class AppLovinBannerSize extends AdBannerSize
{
    public AppLovinBannerSize(Context context){
        super(context);
    }

    @Override
    public void init(Context context, int defaultHeight){
        int width = ((AppLovinAdSize)getRawAdSize()).getWidth();
        if(width <= 0){         // no fixed width: fill the screen
            mWidth = getScreenWidthPx(context);
        } else {
            mWidth = getPxFromDP(context, width);
        }

        // The height is BANNER's dp height in pixels whichever width branch was taken.
        mHeight =  getPxFromDP(context, AppLovinAdSize.BANNER.getHeight());
    }

    @Override
    public Object getRawAdSize() {
        return AppLovinAdSize.BANNER;
    }
}

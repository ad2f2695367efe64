/*
 * Gives the same dimensions as the GDT banner size: the screen width in pixels and a height chosen
 * in init. The raw size returned is GDT's BANNER constant, which ToutiaoBanner's CreateInstance
 * does not read.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.toutiao;

import android.content.Context;

import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBannerSize;
import com.qq.e.ads.banner.ADSize;

public class ToutiaoBannerSize extends AdBannerSize {
    public ToutiaoBannerSize(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, int type) {
        mWidth = getScreenWidthPx(context);
        // An mType of 1 gives a 90dp height and any other value 50dp, both converted to pixels.
        if (mType == 1) {
            mHeight = AdBannerSize.getPxFromDP(context, 90);
        } else {
            mHeight = AdBannerSize.getPxFromDP(context, 50);
        }
    }

    @Override
    public Object getRawAdSize() {
        return ADSize.BANNER;
    }
}

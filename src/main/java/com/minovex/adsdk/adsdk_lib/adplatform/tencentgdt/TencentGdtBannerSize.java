/*
 * Supplies banner dimensions for the GDT banner: the screen width in pixels, a height picked in
 * init, and the SDK's fixed BANNER size as the raw object.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.tencentgdt;

import android.content.Context;

import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBannerSize;
import com.qq.e.ads.banner.ADSize;

public class TencentGdtBannerSize extends AdBannerSize {
    public TencentGdtBannerSize(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, int type) {
        mWidth = getScreenWidthPx(context);
        // The field mType, not the type parameter, picks the height: 1 gives 90dp, any other value
        // 50dp, each converted to pixels.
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

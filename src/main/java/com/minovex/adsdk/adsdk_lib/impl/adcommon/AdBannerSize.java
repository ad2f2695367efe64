/*
 * Holds a banner's pixel size, plus a type chosen from the device and an SDK setting, while
 * subclasses provide the network's own size object through getRawAdSize.
 */
package com.minovex.adsdk.adsdk_lib.impl.adcommon;

import android.content.Context;
import android.util.TypedValue;

import com.minovex.adsdk.adsdk_lib.MinovexADSDKSetting;
import com.minovex.adsdk.adsdk_lib.impl.utils.DeviceHelper;

public abstract class AdBannerSize {

    public static final int BANNER = 0;

    public static final int LARGE_BANNER = 1;

    public static final int CUSTOM_BANNER = 2;
    
    protected int mWidth = 0;
    protected int mHeight = 0;
    protected int mType = BANNER;
    
    
    /**
     * The type is LARGE_BANNER only when the setting allows large banners on tablets and the
     * device is a tablet. Because init runs from this constructor, a subclass override executes
     * before that subclass's own field initializers.
     */
    public AdBannerSize(Context context){
        if(!MinovexADSDKSetting.IsEnableLargeBannerForTablet()) {
            mType = BANNER;
        } else {
            mType = DeviceHelper.IsTabletDevice(context) ? LARGE_BANNER : BANNER;
        }
        init(context, mType);
    } 

    /**
     * The default ignores type and always gives 320 by 50 dp in pixels, for example 640 by 100 on
     * a display with density 2.0.
     */
    protected void init(Context context, int type) {
        mWidth = getPxFromDP(context, 320);
        mHeight = getPxFromDP(context, 50);
    }
    
    public int getWidthPx() {
        return mWidth;
    }
    
    public int getHeightPx() {
        return mHeight;
    }
    
    public int getType() {
        return mType;
    }
    
    public abstract Object getRawAdSize();
    
    /**
     * The cast truncates toward zero, so 33 dp at density 1.5 gives 49.5 and returns 49.
     */
    public static int getPxFromDP(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    
    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

/*
 * Reports a tablet-sized screen when the configuration's masked screen-layout size is at least the
 * large size class.
 */
package com.minovex.adsdk.adsdk_lib.impl.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceHelper {
    public static boolean IsTabletDevice(Context ctx)
    {
        return (ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=  Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}

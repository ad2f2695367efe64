/*
 * Answers one version question about the linked Mobile Ads library, for callers choosing how to
 * show rewarded video.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.admob;

import android.content.Context;

public class AdMobUtils {
    /**
     * The linked Mobile Ads API is version 17 or later, where rewarded video ads take the Activity.
     */
    public static boolean isVersion17OrLater(Context context) {
        return true;
    }
}

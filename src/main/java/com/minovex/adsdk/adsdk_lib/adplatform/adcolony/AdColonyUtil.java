/*
 * Starts AdColony from an Activity with an app id and zone ids, returning configure's result, or
 * false when no Activity is given.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.adcolony;

import android.app.Activity;

import com.adcolony.sdk.AdColony;

public class AdColonyUtil {
    /**
     * AdColony needs an Activity to start, so without one initialization fails.
     */
    public static boolean Initialize(Activity activity, String appID, String[] zoneIDs) {
        if (activity == null) {
            return false;
        }
        return AdColony.configure(activity, appID, zoneIDs);
    }
}

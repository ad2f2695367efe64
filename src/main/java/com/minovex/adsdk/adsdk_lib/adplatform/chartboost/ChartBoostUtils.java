/*
 * Package-local helper that starts the Chartboost SDK with the app's id and signature, using the
 * context passed in.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.chartboost;

import android.app.Application;
import android.content.Context;

import com.chartboost.sdk.Chartboost;

class ChartBoostUtils {
    /**
     * Starts the SDK; it answers through the delegate's didInitialize.
     */
    static void Initialize(Application app, Context ctx, String appID, String appSign) {
        Chartboost.startWithAppId(ctx, appID, appSign);
    }
}

// Stand-in for the Facebook Bidding Kit (kit start-up: keeps the advertising id, version and config, and the debug flag).
package com.facebook.biddingkit.logging;

import android.content.Context;

public class BiddingKit {
    static boolean debug;
    static String advertisingId;
    static String sdkVersion;
    static String config;

    public static void init(Context context, String advertisingId, String sdkVersion, String config) {
        BiddingKit.advertisingId = advertisingId;
        BiddingKit.sdkVersion = sdkVersion;
        BiddingKit.config = config;
        BkLog.debug("BiddingKit", "initialised " + sdkVersion);
    }

    public static void setDebug(boolean debug) {
        BiddingKit.debug = debug;
    }
}

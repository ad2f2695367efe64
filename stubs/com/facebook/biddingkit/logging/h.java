// Stand-in for the Facebook Bidding Kit (kit start-up: keeps the advertising id, version and config, and the debug flag).
package com.facebook.biddingkit.logging;

import android.content.Context;

public class h {
    static boolean debug;
    static String advertisingId;
    static String sdkVersion;
    static String config;

    public static void a(Context context, String advertisingId, String sdkVersion, String config) {
        h.advertisingId = advertisingId;
        h.sdkVersion = sdkVersion;
        h.config = config;
        b_2.a("BiddingKit", "initialised " + sdkVersion);
    }

    public static void a(boolean debug) {
        h.debug = debug;
    }
}

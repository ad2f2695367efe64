// Stand-in for the Facebook Bidding Kit (its log).
package com.facebook.biddingkit.logging;

import android.util.Log;

public class BkLog {
    public static void debug(String tag, String msg) {
        if (BiddingKit.debug) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }
}

// Stand-in for the Facebook Bidding Kit (its log).
package com.facebook.biddingkit.logging;

import android.util.Log;

public class b_2 {
    public static void a(String tag, String msg) {
        if (h.debug) {
            Log.d(tag, msg);
        }
    }

    public static void b(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void b(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }
}

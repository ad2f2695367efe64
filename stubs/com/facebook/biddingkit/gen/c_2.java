// Stand-in for the Facebook Bidding Kit (tells bidder entries from waterfall entries).
package com.facebook.biddingkit.gen;

public class c_2 {
    public static boolean a(String entryName) {
        return entryName != null && entryName.endsWith("_BIDDER");
    }
}

// Stand-in for the Facebook Bidding Kit (tells bidder entries from waterfall entries).
package com.facebook.biddingkit.gen;

public class BidderEntries {
    public static boolean isBidderEntry(String entryName) {
        return entryName != null && entryName.endsWith("_BIDDER");
    }
}

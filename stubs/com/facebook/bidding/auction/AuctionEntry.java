// Stand-in for the Facebook Bidding Kit (auction waterfall entry).
package com.facebook.bidding.auction;

public interface AuctionEntry {
    com.facebook.biddingkit.gen.Bid getBid();

    double getCPMCents();

    String getEntryName();
}

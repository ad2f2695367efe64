// Stand-in for the Facebook Bidding Kit (bidder).
package com.facebook.biddingkit.bidders;

public interface Bidder {
    /** The bidder's name. */
    String a();

    /** Requests a bid for an auction; null when there is none. */
    com.facebook.biddingkit.gen.Bid a(String auctionId);
}

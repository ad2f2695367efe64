// Stand-in for the Facebook Bidding Kit (bidder).
package com.facebook.biddingkit.bidders;

public interface Bidder {
    String getBidderName();

    /** Requests a bid for an auction; null when there is none. */
    com.facebook.biddingkit.gen.Bid requestBid(String auctionId);
}

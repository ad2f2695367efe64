// Stand-in for the Facebook Bidding Kit (bidder told of the auction's outcome).
package com.facebook.biddingkit.bidders;

import com.facebook.bidding.auction.AuctionEntry;
import com.facebook.bidding.auction.AuctionResult;

public interface c_2 extends Bidder {
    void a(String requestId, AuctionEntry winner, String auctionId);

    void a(String requestId, AuctionResult result, String auctionId);
}

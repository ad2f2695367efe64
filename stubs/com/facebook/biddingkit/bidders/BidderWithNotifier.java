// Stand-in for the Facebook Bidding Kit (bidder told of the auction's outcome).
package com.facebook.biddingkit.bidders;

import com.facebook.bidding.auction.AuctionEntry;
import com.facebook.bidding.auction.AuctionResult;

public interface BidderWithNotifier extends Bidder {
    void notifyDisplayWinner(String requestId, AuctionEntry winner, String auctionId);

    void notifyAuctionResult(String requestId, AuctionResult result, String auctionId);
}

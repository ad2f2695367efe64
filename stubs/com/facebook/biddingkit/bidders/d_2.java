// Stand-in for the Facebook Bidding Kit (win/loss notifier).
package com.facebook.biddingkit.bidders;

import com.facebook.bidding.auction.AuctionEntry;
import com.facebook.bidding.auction.AuctionResult;

public interface d_2 {
    void a(String requestId, AuctionEntry winner);

    void a(String requestId, AuctionResult result);
}

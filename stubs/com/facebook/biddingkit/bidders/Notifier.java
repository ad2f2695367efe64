// Stand-in for the Facebook Bidding Kit (win/loss notifier).
package com.facebook.biddingkit.bidders;

import com.facebook.bidding.auction.AuctionEntry;
import com.facebook.bidding.auction.AuctionResult;

public interface Notifier {
    void notifyDisplayWinner(String requestId, AuctionEntry winner);

    void notifyAuctionResult(String requestId, AuctionResult result);
}

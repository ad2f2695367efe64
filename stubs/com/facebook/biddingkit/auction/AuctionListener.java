// Stand-in for the Facebook Bidding Kit (auction listener).
package com.facebook.biddingkit.auction;

import com.facebook.bidding.auction.AuctionResult;

public interface AuctionListener {
    void onAuctionCompleted(AuctionResult result);
}

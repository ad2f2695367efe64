// Stand-in for the Facebook Bidding Kit (auction waterfall).
package com.facebook.bidding.auction;

public interface AuctionResult {
    AuctionResult createWaterfallCopy();

    Iterable<AuctionEntry> entries();

    void insert(AuctionEntry entry);

    void insert(com.facebook.biddingkit.gen.Bid bid);
}

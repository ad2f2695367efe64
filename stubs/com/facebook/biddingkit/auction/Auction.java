// Stand-in for the Facebook Bidding Kit: the auction under its readable name.
package com.facebook.biddingkit.auction;

import com.facebook.biddingkit.bidders.Bidder;

import java.util.ArrayList;
import java.util.List;

public class Auction extends a_2 {
    private Auction(List<Bidder> bidders) {
        super(bidders);
    }

    public static class Builder {
        private final List<Bidder> bidders = new ArrayList<>();

        public Builder addBidder(Bidder bidder) {
            bidders.add(bidder);
            return this;
        }

        public Auction build() {
            return new Auction(bidders);
        }
    }
}

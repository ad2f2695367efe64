// Stand-in for the Facebook Bidding Kit: the auction. It asks every bidder for a bid off the main thread, adds the bids to a
// copy of the waterfall and reports it, highest first, on the main thread; then tells the bidders the winner.
package com.facebook.biddingkit.auction;

import android.os.Handler;
import android.os.Looper;

import com.facebook.bidding.auction.AuctionEntry;
import com.facebook.bidding.auction.AuctionResult;
import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.tapjoy.util.ThreadPools;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Auction {
    private final List<Bidder> bidders;
    private final String auctionId = UUID.randomUUID().toString();

    private Auction(List<Bidder> bidders) {
        this.bidders = bidders;
    }

    public void startAuction(AuctionResult waterfall, AuctionListener listener) {
        ThreadPools.backgroundExecutor.execute(() -> {
            AuctionResult result = waterfall.createWaterfallCopy();
            for (Bidder bidder : bidders) {
                com.facebook.biddingkit.gen.Bid bid = bidder.requestBid(auctionId);
                if (bid != null) {
                    result.insert(bid);
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> listener.onAuctionCompleted(result));
        });
    }

    public void notifyDisplayWinner(AuctionEntry winner) {
        ThreadPools.backgroundExecutor.execute(() -> {
            for (Bidder bidder : bidders) {
                if (bidder instanceof com.facebook.biddingkit.bidders.BidderWithNotifier) {
                    ((com.facebook.biddingkit.bidders.BidderWithNotifier) bidder).notifyDisplayWinner(auctionId, winner, auctionId);
                }
            }
        });
    }

    public static class Builder {
        private final List<Bidder> bidders = new ArrayList<>();

        public Builder addBidder(Bidder bidder) {
            if (bidder != null) {
                bidders.add(bidder);
            }
            return this;
        }

        /**
         * The A/B segment the auction runs for.
         */
        public Builder setSegment(String segment) {
            return this;
        }

        public Auction build() {
            return new Auction(bidders);
        }
    }
}

/*
 * Routes an auction to one of several per-segment auctions, chosen by the segment of the
 * experiment that an ExperimentSource reports as current. ABAuctionBuilder groups bidders into one
 * auction builder per experiment segment, and build turns each one into an auction keyed by that
 * segment. startAuction and notifyDisplayWinner each look up the current segment again when
 * called, so the source has to report the same experiment for both calls if the winner is to reach
 * the auction that ran. startAuction may run only once per instance.
 */
package com.facebook.m.abauction;

import androidx.annotation.Nullable;

import com.facebook.bidding.auction.AuctionEntry;
import com.facebook.bidding.auction.AuctionResult;

import java.util.HashMap;
import java.util.Map;

public class ABAuction {
    /**
     * Keyed by segment string and filled once by the builder; a segment with no entry makes calls
     * log an error instead of running.
     */
    private final Map<String, com.facebook.biddingkit.auction.Auction> auctions;
    private final ExperimentSource experimentSource;
    /**
     * Set after the first startAuction even when no matching auction was found, so any second call
     * throws.
     */
    private boolean started = false;

    private ABAuction(ExperimentSource experimentSource, Map<String, com.facebook.biddingkit.auction.Auction> auctions) {
        this.auctions = auctions;
        this.experimentSource = experimentSource;
    }

    public void startAuction(AuctionResult auctionResult, com.facebook.biddingkit.auction.AuctionListener notifier) {
        if (started) {
            IllegalStateException e = new IllegalStateException("You should not call startABAuction more than once on a given instance. Create a new instance of ABAuction and run startABAuction.");
            com.facebook.biddingkit.logging.BkLog.error("ABAuction", "Failed AbAuction: ", e);
            throw e;
        }

        // An unknown segment is logged, not thrown, and the listener is then passed to no auction.
        com.facebook.biddingkit.auction.Auction auction = auctions.get(experimentSource.getCurrent().getSegment());
        if (auction != null) {
            auction.startAuction(auctionResult, notifier);
        } else {
            com.facebook.biddingkit.logging.BkLog.error("ABAuction", "Called startABAuction for unknown experiment " + experimentSource.getCurrent());
        }
        started = true;
    }

    public void notifyDisplayWinner(AuctionEntry winner) {
        // Looks up the segment again rather than reusing the one from startAuction, so it relies
        // on the source still reporting the same experiment.
        com.facebook.biddingkit.auction.Auction auction = auctions.get(experimentSource.getCurrent().getSegment());
        if (auction != null) {
            auction.notifyDisplayWinner(winner);
        } else {
            com.facebook.biddingkit.logging.BkLog.error("ABAuction", "Called notifyDisplayWinner for unknown experiment " + experimentSource.getCurrent());
        }
    }

    public static class ABAuctionBuilder {

        private ExperimentSource experimentSource;
        /**
         * Holds one auction builder per segment, so bidders for experiments that share a segment
         * end up in the same auction.
         */
        private Map<String, com.facebook.biddingkit.auction.Auction.Builder> segmentBidders = new HashMap<>();

        public ABAuctionBuilder(ExperimentSource experimentSource) {
            this.experimentSource = experimentSource;
        }

        public ABAuctionBuilder addBidder(Experiment experiment, @Nullable com.facebook.biddingkit.bidders.Bidder bidder) {
            ensureSegment(experiment);
            segmentBidders.get(experiment.getSegment()).addBidder(bidder);
            return this;
        }

        /**
         * addBidder calls this first so that its get on the segment never returns null; the
         * returned builder is not used by the caller.
         */
        private ABAuctionBuilder ensureSegment(Experiment experiment) {
            com.facebook.biddingkit.auction.Auction.Builder bidders = segmentBidders.get(experiment.getSegment());
            if (bidders == null) {
                bidders = new com.facebook.biddingkit.auction.Auction.Builder();
                segmentBidders.put(experiment.getSegment(), bidders);

            }
            return this;
        }

        public ABAuction build() {
            Map<String, com.facebook.biddingkit.auction.Auction> auctions = new HashMap<>();
            for (String segment : segmentBidders.keySet()) {
                com.facebook.biddingkit.auction.Auction.Builder auction = segmentBidders.get(segment);
                auction.setSegment(experimentSource.getCurrent().getSegment());
                auctions.put(segment, auction.build());
            }

            return new ABAuction(experimentSource, auctions);
        }
    }
}

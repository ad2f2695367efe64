/*
 * Holds one bid with its CPM and bidder name as an auction entry, and orders entries by CPM with
 * the highest first.
 */
package com.minovex.adsdk.mediation.facebook.biddering;

import com.facebook.biddingkit.gen.Bid;
import com.facebook.bidding.auction.AuctionEntry;

public class WaterfallEntryImpl implements AuctionEntry, Comparable<WaterfallEntryImpl> {

    private Bid mBid;

    private double mCpm;

    private String mBidderName;

    public WaterfallEntryImpl(Bid bid, double cpm, String bidderName) {
        mBid = bid;
        mCpm = cpm;
        mBidderName = bidderName;
    }

    @Override
    public Bid getBid() {
        return mBid;
    }

    @Override
    public double getCPMCents() {
        return mCpm;
    }

    @Override
    public String getEntryName() {
        return mBidderName;
    }

    /**
     * Never returns 0, so a TreeSet keeps entries with equal CPM as separate items; for this=2.0
     * and o=5.0 it returns 1, placing this after o, so 5.0 sorts first.
     */
    @Override
    public int compareTo(WaterfallEntryImpl o) {

        if(o.getCPMCents() > getCPMCents()) {
            return 1;
        }

        return -1;
    }
}

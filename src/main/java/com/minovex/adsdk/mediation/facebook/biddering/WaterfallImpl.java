/*
 * Keeps auction entries in a TreeSet ordered by their natural order, which for WaterfallEntryImpl
 * puts the highest CPM first. Bids arriving through insert(Bid) are wrapped as WaterfallEntryImpl.
 */
package com.minovex.adsdk.mediation.facebook.biddering;

import com.facebook.bidding.auction.AuctionResult;
import com.facebook.bidding.auction.AuctionEntry;

import java.util.SortedSet;
import java.util.TreeSet;

public class WaterfallImpl implements AuctionResult {

    /**
     * The set has no comparator, so each element must be comparable with the others or add throws
     * ClassCastException.
     */
    SortedSet<AuctionEntry> waterfallEntries = new TreeSet<AuctionEntry>();

    @Override
    public AuctionResult createWaterfallCopy() {

        AuctionResult waterfall = new WaterfallImpl();

        for(AuctionEntry entry : waterfallEntries) {
            waterfall.insert(entry);
        }

        return waterfall;
    }

    @Override
    public Iterable<AuctionEntry> entries() {
        // Returns the live set, so changes made through it show up in this waterfall.
        return waterfallEntries;
    }

    public AuctionEntry getFirst() {
        // TreeSet.first throws NoSuchElementException when the waterfall is empty.
        return waterfallEntries.first();
    }

    @Override
    public void insert(AuctionEntry auctionEntry) {
        waterfallEntries.add(auctionEntry);
    }

    public int size() {
        return waterfallEntries.size();
    }

    @Override
    public void insert(final com.facebook.biddingkit.gen.Bid bid) {
        // Entry CPM and name come from the bid's getPrice() and getBidderName().
        AuctionEntry entry = new WaterfallEntryImpl(bid, bid.getPrice(), bid.getBidderName());
        waterfallEntries.add(entry);
    }
}

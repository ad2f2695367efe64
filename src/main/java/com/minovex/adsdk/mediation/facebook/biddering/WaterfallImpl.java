package com.minovex.adsdk.mediation.facebook.biddering;

import com.facebook.m.f.a_2;
import com.facebook.m.f.b_2;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Entries sort by WaterfallEntryImpl.compareTo, so only that type can be inserted without a
 * ClassCastException.
 */
public class WaterfallImpl implements a_2 {

    SortedSet<b_2> waterfallEntries = new TreeSet<b_2>();

    @Override
    public a_2 createWaterfallCopy() {

        // The copy shares the entry objects; only the set is new.
        a_2 waterfall = new WaterfallImpl();

        for(b_2 entry : waterfallEntries) {
            waterfall.insert(entry);
        }

        return waterfall;
    }

    @Override
    public Iterable<b_2> entries() {
        return waterfallEntries;
    }

    public b_2 getFirst() {
        // Throws NoSuchElementException on an empty waterfall; otherwise returns the highest CPM
        // entry.
        return waterfallEntries.first();
    }

    @Override
    public void insert(b_2 auctionEntry) {
        waterfallEntries.add(auctionEntry);
    }

    public int size() {
        return waterfallEntries.size();
    }

    @Override
    public void insert(final com.facebook.biddingkit.gen.a_2 bid) {
        // Entry CPM and name come from the bid's g() and a().
        b_2 entry = new WaterfallEntryImpl(bid, bid.g(), bid.a());
        waterfallEntries.add(entry);
    }
}

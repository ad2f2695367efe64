package com.minovex.adsdk.mediation.facebook.biddering;

import com.facebook.biddingkit.auction.c_2;
import com.facebook.m.f.a_2;

/**
 * Subclasses receive the finished waterfall from the auction.
 */
public abstract class AuctionListenerImpl implements c_2 {

    @Override public abstract void onAuctionCompleted(a_2 waterfall);
}

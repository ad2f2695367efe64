package com.minovex.adsdk.mediation.facebook.biddering;

import com.facebook.biddingkit.auction.c_2;
import com.facebook.bidding.auction.AuctionResult;

/**
 * Subclasses receive the finished waterfall from the auction.
 */
public abstract class AuctionListenerImpl implements c_2 {

    @Override public abstract void onAuctionCompleted(AuctionResult waterfall);
}

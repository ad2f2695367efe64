/*
 * Leaves onAuctionCompleted abstract, so each caller subclasses this to receive the finished
 * auction result.
 */
package com.minovex.adsdk.mediation.facebook.biddering;

import com.facebook.biddingkit.auction.AuctionListener;
import com.facebook.bidding.auction.AuctionResult;

public abstract class AuctionListenerImpl implements AuctionListener {

    @Override public abstract void onAuctionCompleted(AuctionResult waterfall);
}

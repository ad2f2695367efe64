// Stand-in for the Facebook Bidding Kit: the auction listener under its second name.
package com.facebook.biddingkit.auction;

public interface c_2 extends AuctionListener {
}

// Stand-in for the Facebook Bidding Kit: the bidder under its second name.
package com.facebook.biddingkit.bidders;

public interface a_2 extends Bidder {
}

// Stand-in for the Facebook Bidding Kit (a bid).
package com.facebook.biddingkit.gen;

public interface a_2 {
    /** The bidder's name. */
    String a();

    /** The price in cents. */
    double g();

    String getPlacementId();

    /** The payload the ad network loads the ad from. */
    String h();
}

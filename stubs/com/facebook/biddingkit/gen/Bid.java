// Stand-in for the Facebook Bidding Kit (a bid).
package com.facebook.biddingkit.gen;

public interface Bid {
    String getBidderName();

    /** The price in cents. */
    double getPrice();

    String getPlacementId();

    /** The payload the ad network loads the ad from. */
    String getPayload();
}

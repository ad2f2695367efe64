// Stand-in for the Facebook Bidding Kit (OpenRTB auction type).
package com.facebook.biddingkit.gen;

public enum FBAdBidAuctionType {
    FIRST_PRICE(1),
    SECOND_PRICE(2);

    private final int value;

    FBAdBidAuctionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

// Stand-in for the Facebook Bidding Kit (loss reasons sent to a losing bidder).
package com.facebook.biddingkit.bidders;

public enum LossCode {
    OUTBID("102");

    private final String value;

    LossCode(String value) {
        this.value = value;
    }

    public String getStringValue() {
        return value;
    }
}

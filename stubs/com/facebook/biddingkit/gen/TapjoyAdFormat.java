// Stand-in for the Facebook Bidding Kit (Tapjoy bid formats).
package com.facebook.biddingkit.gen;

public enum TapjoyAdFormat {
    INTERSTITIAL(false, true),
    REWARDED_VIDEO(true, false);

    private final boolean rewarded;
    private final boolean skippable;

    TapjoyAdFormat(boolean rewarded, boolean skippable) {
        this.rewarded = rewarded;
        this.skippable = skippable;
    }

    public String getFormatLabel() {
        return "video";
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public boolean isSkippable() {
        return skippable;
    }
}

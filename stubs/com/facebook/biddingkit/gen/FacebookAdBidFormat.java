// Stand-in for the Facebook Bidding Kit (Facebook bid formats).
package com.facebook.biddingkit.gen;

public enum FacebookAdBidFormat {
    BANNER_320_50,
    INTERSTITIAL,
    REWARDED_VIDEO
}

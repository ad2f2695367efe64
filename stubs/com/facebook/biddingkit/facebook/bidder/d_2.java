// Stand-in for the Facebook Bidding Kit: the Facebook bidder's builder under its second name.
package com.facebook.biddingkit.facebook.bidder;

import com.facebook.biddingkit.gen.FacebookAdBidFormat;

public class d_2 {
    public static class a_2 extends FacebookBidder.Builder {
        public a_2(String appId, String placementId, FacebookAdBidFormat format, String token) {
            super(appId, placementId, format, token);
        }
    }
}

// Stand-in for the Facebook Bidding Kit (the Audience Network bidder). Facebook's bidding endpoint is not reachable here,
// so this bidder takes part in auctions without ever bidding.
package com.facebook.biddingkit.facebook.bidder;

import com.facebook.biddingkit.gen.FacebookAdBidFormat;

public class FacebookBidder implements com.facebook.biddingkit.bidders.Bidder {
    private final Builder builder;

    private FacebookBidder(Builder builder) {
        this.builder = builder;
    }

    @Override
    public String getBidderName() {
        return "FACEBOOK_BIDDER";
    }

    @Override
    public com.facebook.biddingkit.gen.Bid requestBid(String auctionId) {
        com.facebook.biddingkit.logging.BkLog.debug("FacebookBidder", "no bid for " + builder.placementId);
        return null;
    }

    /**
     * Only placementId is read, for the log line; the bidding kit's builder sends the app id,
     * format, token and test mode with each bid request.
     */
    public static class Builder {
        final String appId;
        final String placementId;
        final FacebookAdBidFormat format;
        final String token;
        boolean testMode;

        public Builder(String appId, String placementId, FacebookAdBidFormat format, String token) {
            this.appId = appId;
            this.placementId = placementId;
            this.format = format;
            this.token = token;
        }

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public com.facebook.biddingkit.bidders.Bidder build() {
            return new FacebookBidder(this);
        }
    }
}

/*
 * Requests a bid from AppLovin for a request id and later reports the display outcome back.
 * requestBid stores a fresh AppLovinNotifier under the id, writes the id into the shared builder,
 * posts the JSON from PayloadBuilder to the configured bid URL, parses the reply with BidBuilder
 * and hands the result to that notifier. notifyDisplayWinner finds the notifier by the same id, so
 * it only reaches AppLovin after requestBid has run for that id. The bid URL comes from
 * AppLovinConfig, which reads the SDK configuration once, at construction.
 */
package com.facebook.m.applovin;

import androidx.annotation.Nullable;

import com.facebook.bidding.auction.AuctionEntry;
import com.facebook.bidding.auction.AuctionResult;
import com.facebook.tapjoy.context.SdkContext;
import com.facebook.tapjoy.util.AdvertisingUtils;
import com.facebook.biddingkit.gen.AppLovinAdFormat;
import com.facebook.biddingkit.gen.FBAdBidAuctionType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AppLovinBidder implements com.facebook.biddingkit.bidders.BidderWithNotifier {
    public static String bidderName = "APPLOVIN_BIDDER";
    protected final AppLovinBidderBuilder builder;

    /**
     * Holds one notifier per request id; it is synchronized because requestBid and
     * notifyDisplayWinner may run on different threads.
     */
    private Map<String, AppLovinNotifier> notifiers;
    private final AppLovinConfig config;

    @Override
    public void notifyDisplayWinner(String requestId, @Nullable AuctionEntry lastEntry, String winnerId) {
        if (lastEntry == null) {
            com.facebook.biddingkit.logging.BkLog.error("AppLovinBidder", "Received null winner entry to notify in display winner");
            return;
        }

        // Looked up by requestId. With no matching notifier, the call is logged with a stack trace
        // and dropped.
        AppLovinNotifier notifier = this.notifiers.get(requestId);
        if (notifier != null) {
            notifier.notifyDisplayWinner(requestId, lastEntry);
        } else {
            com.facebook.biddingkit.logging.BkLog.error("AppLovinBidder", "Applovin Bidder did not get to initialize notifier", new Throwable());
        }
    }

    private AppLovinBidder(AppLovinBidderBuilder builder) {
        this.builder = builder;
        this.notifiers = Collections.synchronizedMap(new HashMap<>());
        this.config = new AppLovinConfig(SdkContext.getConfig());
    }

    @Override
    public String getBidderName() {
        return bidderName;
    }

    @Override
    public com.facebook.biddingkit.gen.Bid requestBid(String requestId) {
        this.notifiers.put(requestId, new AppLovinNotifier());
        // The builder is shared by every request of this bidder, so PayloadBuilder reads whichever
        // request id was set last.
        builder.setRequestId(requestId);

        // The start time is used by BidBuilder only to log the elapsed time.
        long bidTime = System.currentTimeMillis();
        // The result is null when there was no HTTP response or the body was empty; it is stored
        // in the notifier and returned unchanged.
        BidResponse bidResponse = BidBuilder.buildBid(com.facebook.biddingkit.http.util.RequestUtils.requestPost(this.config.getBidUrl(), this.builder.getTimeoutMs(), PayloadBuilder.buildRequest(this.builder)), bidTime);
        if (this.notifiers.containsKey(requestId)) {
            this.notifiers.get(requestId).setBid(bidResponse);
        } else {
            com.facebook.biddingkit.logging.BkLog.debug("AppLovinBidder", "Failed to find bidder in notifiers list");
        }

        return bidResponse;
    }

    @Override
    public void notifyAuctionResult(String requestId, @Nullable AuctionResult results, String winnerId) {

    }

    public static class AppLovinBidderBuilder {
        /**
         * No method here assigns this, so isCoppa returns false and the payload sends coppa as 0.
         */
        private boolean coppa;
        /**
         * Sent as the "at" field of the bid request.
         */
        private final FBAdBidAuctionType auctionType = FBAdBidAuctionType.FIRST_PRICE;
        private String requestId;
        private AppLovinAdFormat format;
        private String publisherId;
        private String platformId;
        private String buyerUid;

        public AppLovinBidderBuilder(String publisherId, String platformId, AppLovinAdFormat format, String uid) {
            this.publisherId = publisherId;
            this.platformId = platformId;
            this.format = format;
            this.buyerUid = uid;
        }

        public com.facebook.biddingkit.bidders.Bidder build() {
            return new AppLovinBidder(this);
        }

        protected AppLovinAdFormat getAdFormat() {
            return this.format;
        }

        protected String getPublisherId() {
            return this.publisherId;
        }

        protected String getRequestId() {
            return this.requestId;
        }

        protected FBAdBidAuctionType getAuctionType() {
            return this.auctionType;
        }

        protected String getBuyerUid() {
            return this.buyerUid;
        }

        protected boolean isCoppa() {
            return this.coppa;
        }

        /**
         * Constant value sent as the impression's "id".
         */
        protected String getImpressionId() {
            return "AppLovin Ad Impression";
        }

        protected boolean isLimitAdTracking() {
            return AdvertisingUtils.isLimitAdTracking(SdkContext.getContext());
        }

        protected String getPlatformId() {
            return this.platformId;
        }

        /**
         * Used both as the HTTP timeout for the bid POST and as "tmax" in the request body, so the
         * two always match.
         */
        protected int getTimeoutMs() {
            return 1000;
        }

        protected AppLovinBidderBuilder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }
    }
}

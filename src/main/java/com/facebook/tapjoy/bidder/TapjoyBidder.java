/*
 * Runs one bid request per auction. requestBid builds a JSON request from the shared Builder,
 * posts it to the configured bid URL, parses the reply, and stores the result in a notifier kept
 * for that auction. notifyDisplayWinner later looks that notifier up by auction id so it can call
 * the win or loss URL. The Builder holds the request inputs, and build() creates the bidder, which
 * reads the endpoint from the SdkContext config at that moment.
 */
package com.facebook.tapjoy.bidder;

import androidx.annotation.Nullable;

import com.facebook.biddingkit.gen.TapjoyAdFormat;
import com.facebook.bidding.auction.AuctionEntry;
import com.facebook.bidding.auction.AuctionResult;
import com.facebook.tapjoy.context.SdkContext;
import com.facebook.tapjoy.util.AdvertisingUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TapjoyBidder implements com.facebook.biddingkit.bidders.BidderWithNotifier {

  public static String bidderName = "TAPJOY_BIDDER";
  protected final Builder builder;
  protected final TapjoyConfig config;
  /**
   * Keyed by auction id; entries are added in requestBid and never removed in this class.
   */
  private Map<String, TapjoyNotifier> notifiers;

  private TapjoyBidder(Builder builder) {
    this.builder = builder;
    // The synchronized wrapper lets requestBid and the notify methods use the map without extra
    // locking.
    notifiers = Collections.synchronizedMap(new HashMap<String, TapjoyNotifier>());
    // SdkContext must be initialized before build() for a configured bid URL to take effect; a
    // null config keeps the default.
    config = new TapjoyConfig(SdkContext.getConfig());
  }

  @Override
  public String getBidderName() {
    return bidderName;
  }

  @Override
  public com.facebook.biddingkit.gen.Bid requestBid(String auctionId) {
    // Registered before the network call, so a notifier exists for the id even if the request
    // fails; it then receives a null response and sends nothing.
    notifiers.put(auctionId, new TapjoyNotifier(auctionId));
    // The payload reads the auction id from the builder, so it must be set first; the same builder
    // is used by every call on this bidder.
    builder.setAuctionId(auctionId);
    long timeStart = System.currentTimeMillis();
    TapjoyBidResponse bidResponse = null;

    // Create the request we will send to Tapjoy for bidding.
    String payload = TapjoyPayloadBuilder.buildPayload(builder);
    // Blocking POST limited by the builder's 1000 ms timeout; building the payload also fetches
    // the advertising id, which AdvertisingUtils says must not run on the main thread, so neither
    // may this method.
    com.facebook.biddingkit.http.client.HttpResponse tapjoyResponse =
        com.facebook.biddingkit.http.util.RequestUtils.requestPost(config.getBidUrl(), builder.getTimeout(), payload);
    bidResponse = TapjoyBidFactory.create(tapjoyResponse, timeStart, builder.placementName);
    if (!notifiers.containsKey(auctionId)) {
      com.facebook.biddingkit.logging.BkLog.debug("TapjoyBidder", "Failed to find bidder in notifiers list");
    } else {
      notifiers.get(auctionId).setResponse(bidResponse);
    }

    return bidResponse;
  }

  @Override
  public void notifyDisplayWinner(String placementId, @Nullable AuctionEntry winnerEntry, String auctionId) {
    if (winnerEntry == null) {
      com.facebook.biddingkit.logging.BkLog.error(
          "TapjoyBidder", "Received null winner entry to notify in display winner");
      return;
    }

    // An auction id never passed to requestBid has no notifier, so it only logs an error.
    TapjoyNotifier notifier = notifiers.get(auctionId);
    if (notifier != null) {
      notifier.notifyDisplayWinner(placementId, winnerEntry);
    } else {
      com.facebook.biddingkit.logging.BkLog.error(
          "TapjoyBidder",
          "Tapjoy Bidder did not get to initialize notifier",
          new Throwable());
    }
  }

  /**
   * No-op: only the display-winner path sends notifications.
   */
  @Override
  public void notifyAuctionResult(String placementId, @Nullable AuctionResult auctionResult, String auctionId) {}

  public static class Builder {
    private boolean testMode;
    private String placementName;
    private TapjoyAdFormat adFormat;
    private String auctionId;
    private String token;
    private String sdkKey;
    private boolean coppa;

    public Builder(
        String sdkKey,
        String placementName,
        TapjoyAdFormat adFormat,
        String token) {
      this.sdkKey = sdkKey;
      this.placementName = placementName;
      this.adFormat = adFormat;
      this.token = token;
    }

    protected TapjoyAdFormat getAdFormat() {
      return adFormat;
    }

    protected String getSdkKey() {
      return sdkKey;
    }

    protected String getAuctionId() {
      return auctionId;
    }

    protected String getToken() {
      return token;
    }

    protected boolean isCoppa() {
      return coppa;
    }

    /**
     * Queries the advertising info on every call rather than caching it.
     */
    protected boolean isLimitAdTracking() {
      return AdvertisingUtils.isLimitAdTracking(SdkContext.getContext());
    }

    protected String getPlacementName() {
      return placementName;
    }

    protected boolean isTestMode() {
      return testMode;
    }

    public Builder setTestMode(boolean testMode) {
      this.testMode = testMode;
      return this;
    }

    protected Builder setAuctionId(String auctionId) {
      this.auctionId = auctionId;
      return this;
    }

    public com.facebook.biddingkit.bidders.Bidder build() {
      return new TapjoyBidder(this);
    }

    protected String getImpressionTitle() {
      return "Tapjoy Ad Impression";
    }

    protected int getTimeout() {
      return 1000;
    }
  }
}

/*
 * Holds one parsed bid: its price, an opaque payload, the placement, and the win and loss
 * notification URLs read from the reply JSON. The constructor does all the parsing once, the
 * getters only return stored values, and the notifier later reads the two URLs.
 */
package com.facebook.tapjoy.bidder;

import org.json.JSONObject;

class TapjoyBidResponse implements com.facebook.biddingkit.gen.Bid {

  private double price;
  private String tjData = "";
  private String placementId = "";
  private String lossUrl = "";
  private String winUrl = "";

  // Populates the bid info from the first bid of the first seatbid in the response body.
  protected TapjoyBidResponse(com.facebook.biddingkit.http.client.HttpResponse response, String placementId) {
    try {
      JSONObject root = new JSONObject(response.getBody());
      JSONObject bid =
          root.getJSONArray("seatbid").getJSONObject(0).getJSONArray("bid").getJSONObject(0);
      tjData = bid.getJSONObject("ext").getString("tj_data");
      // Price arrives in currency units and is stored scaled by 100, so 1.25 becomes 125.0.
      price = bid.getDouble("price") * 100;
      // The value is discarded; this call only requires a "cur" field, and a missing one throws
      // into the catch.
      root.getString("cur");
      this.placementId = placementId;
      // optString gives an empty string for an absent field, which later means no request for that
      // outcome.
      lossUrl = bid.optString("lurl");
      winUrl = bid.optString("nurl");
    } catch (Exception e) {
      com.facebook.biddingkit.logging.BkLog.error("TapjoyBid", "Failed to parse response body", e);
      // Every call that can throw comes before placementId is assigned, so on failure placementId
      // and both URLs keep their empty defaults.
      price = 0;
      tjData = "";
    }
  }

  protected String getLossUrl() {
    return lossUrl;
  }

  protected String getWinUrl() {
    return winUrl;
  }

  @Override
  public double getPrice() {
    return price;
  }

  @Override
  public String getPlacementId() {
    return placementId;
  }

  @Override
  public String getPayload() {
    return tjData;
  }

  @Override
  public String getBidderName() {
    return "TAPJOY_BIDDER";
  }
}

/*
 * Reads the first bid of the first seatbid in the JSON reply and keeps the price, markup and win
 * and loss URLs that the auction and the notifier use. A parse failure is logged, and any field
 * not yet assigned keeps its default: an empty string, or 0 for the price.
 */
package com.facebook.m.applovin;

import org.json.JSONObject;

class BidResponse implements com.facebook.biddingkit.gen.Bid {

    private double cpm;
    private String lossUrl;
    private String winUrl;
    private String markup;
    private String placementId;

    protected BidResponse(com.facebook.biddingkit.http.client.HttpResponse response) {
        this.markup = "";
        this.placementId = "";
        this.lossUrl = "";
        this.winUrl = "";

        try {
            JSONObject jsonObject = new JSONObject(response.getBody());
            JSONObject bid = jsonObject.getJSONArray("seatbid").getJSONObject(0).getJSONArray("bid").getJSONObject(0);

            // The fields are read in order, so a missing key partway through leaves the earlier
            // fields set and the later ones at their defaults.
            this.lossUrl = bid.getString("lurl");
            this.winUrl = bid.getString("nurl");
            this.markup = bid.getString("adm");
            // price is converted to cents
            this.cpm = bid.getDouble("price") * 100.0D;
            // The placement id is empty for this bidder even when parsing succeeds.
            this.placementId = "";
        } catch (Exception e) {
            com.facebook.biddingkit.logging.BkLog.error("ApplovinBid", "Failed to parse response body", e);
        }
    }

    @Override
    public String getBidderName() {
        return AppLovinBidder.bidderName;
    }

    public String getLossUrl() {
        return this.lossUrl;
    }

    public String getWinUrl() {
        return this.winUrl;
    }

    @Override
    public double getPrice() {
        return this.cpm;
    }

    @Override
    public String getPlacementId() {
        return this.placementId;
    }

    @Override
    public String getPayload() {
        return this.markup;
    }
}

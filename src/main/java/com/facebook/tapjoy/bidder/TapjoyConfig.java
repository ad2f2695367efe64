/*
 * Resolves the bid endpoint: a built-in default, overridden by the bid_url string inside the
 * bidder's nested object in the SDK config JSON.
 */
package com.facebook.tapjoy.bidder;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class TapjoyConfig {

  private String bidUrl = "https://bid.tapjoy.com/facebook/request";

  public TapjoyConfig(String config) {
    // A null or empty config keeps the default.
    if (TextUtils.isEmpty(config)) {
      return;
    }
    try {
      JSONObject json = new JSONObject(config).optJSONObject("tapjoy");
      if (json != null && json.has("bid_url")) {
        bidUrl = json.getString("bid_url");
      }
    } catch (JSONException e) {
      com.facebook.biddingkit.logging.BkLog.error("TapjoyConfig", "Failed to parse configuration.", e);
    }
  }

  public String getBidUrl() {
    return bidUrl;
  }
}

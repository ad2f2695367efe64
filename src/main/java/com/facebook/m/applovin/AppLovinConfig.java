/*
 * Resolves the AppLovin bid URL from a JSON configuration string, keeping a built-in default when
 * the string is empty, cannot be parsed, or has no "applovin" object with a "bid_url" key.
 */
package com.facebook.m.applovin;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AppLovinConfig {
    private String bidUrl;

    public AppLovinConfig(String config) {
        this.bidUrl = "https://a.applovin.com/header/facebook";

        if (TextUtils.isEmpty(config)) {
            com.facebook.biddingkit.logging.BkLog.debug("ApplovinConfig", "Empty configuration");
            return;
        }

        // A JSON error leaves bidUrl at the default set above, because the assignment is the last
        // step.
        try {
            JSONObject root = new JSONObject(config);
            JSONObject appLovin = root.optJSONObject("applovin");

            if (appLovin != null && appLovin.has("bid_url")) {
                this.bidUrl = appLovin.getString("bid_url");
            }
        } catch (JSONException e) {
            com.facebook.biddingkit.logging.BkLog.error("ApplovinConfig", "Failed to parse configuration.", e);
        }
    }

    public String getBidUrl() {
        return this.bidUrl;
    }
}

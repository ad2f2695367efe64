/*
 * Builds the JSON bid request that AppLovinBidder posts, using the settings held in the bidder
 * builder. buildRequest assembles the top-level object, buildImp adds a single impression, and
 * buildFormat describes the size for each format label that the ad format names. Sizes follow the
 * device orientation read from the SDK context at build time. A JSONException is logged, and the
 * partly built object is still serialized and returned.
 */
package com.facebook.m.applovin;

import com.facebook.m.applovin.AppLovinBidder.AppLovinBidderBuilder;
import com.facebook.tapjoy.context.SdkContext;
import com.facebook.tapjoy.util.AdvertisingUtils;
import com.facebook.biddingkit.gen.AppLovinAdFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PayloadBuilder {
    protected static String buildRequest(AppLovinBidderBuilder params) {
        JSONObject bidRequest = new JSONObject();

        try {
            // Flags are sent as integers: lmt and coppa are 1 when true and 0 otherwise. tmax
            // equals the timeout AppLovinBidder uses for the HTTP call.
            bidRequest.put("id", params.getRequestId())
                    .put("imp", buildImp(params))
                    .put("app", new JSONObject()
                            .put("publisher", new JSONObject()
                                    .put("id", params.getPublisherId())))
                    .put("device", new JSONObject()
                            .put("lmt", params.isLimitAdTracking() ? 1 : 0))
                    .put("regs", new JSONObject()
                            .put("coppa", params.isCoppa() ? 1 : 0))
                    .put("at", params.getAuctionType().getValue())
                    .put("tmax", params.getTimeoutMs())
                    .put("ext", new JSONObject()
                            .put("platformid", params.getPlatformId()))
                    .put("user", new JSONObject()
                            .put("buyeruid", params.getBuyerUid()));

        } catch (JSONException e) {
            com.facebook.biddingkit.logging.BkLog.error("ApplovinBidderPayloadBuilder", "Creating Applovin Bidder Payload failed", e);
        }

        String payload = bidRequest.toString();
        com.facebook.biddingkit.logging.BkLog.debug("ApplovinBidderPayloadBuilder", "Bid request for Applovin: " + payload);
        return payload;
    }

    /**
     * Height and width each query isLandscape, so both reflect the orientation at that moment. The
     * label is put in front of "type" to form the ext key.
     */
    private static JSONObject buildFormat(AppLovinAdFormat format, String label) throws JSONException {
        JSONObject bidRequest = new JSONObject()
                .put("h", format.getHeight(AdvertisingUtils.isLandscape(SdkContext.getContext())))
                .put("w", format.getWidth(AdvertisingUtils.isLandscape(SdkContext.getContext())));

        // The ext object is added only when the format's rewarded value is non-empty.
        if (!format.getRewarded().isEmpty()) {
            bidRequest.put("ext", new JSONObject()
                    .put(label + "type", format.getRewarded()));
        }

        return bidRequest;
    }

    private static JSONArray buildImp(AppLovinBidderBuilder params) throws JSONException {
        String label = params.getImpressionId();
        AppLovinAdFormat format = params.getAdFormat();

        JSONObject imp = new JSONObject()
                .put("id", label)
                .put("instl", format.getInstl())
                .put(format.getFormatLabel(), buildFormat(format, format.getFormatLabel()));

        // A second size object is added only when the second label is non-empty, and it carries
        // the same dimensions as the first.
        if (!format.getSecondFormatLabelLabel().isEmpty()) {
            imp.put(format.getSecondFormatLabelLabel(), buildFormat(format, format.getSecondFormatLabelLabel()));
        }

        // The imp array always holds exactly one impression.
        return new JSONArray().put(imp);
    }
}

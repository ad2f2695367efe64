/*
 * Serializes the Builder's inputs, plus device and app details, into the JSON bid request string.
 * buildPayload assembles the top-level fields, and buildImpressions adds one impression keyed by
 * the ad format's label. The static getters read device data unless useStub is set, in which case
 * they return empty strings.
 */
package com.facebook.tapjoy.bidder;

import android.os.Build;

import com.facebook.biddingkit.gen.FBAdBidAuctionType;
import com.facebook.biddingkit.gen.TapjoyAdFormat;
import com.facebook.tapjoy.context.SdkContext;
import com.facebook.tapjoy.util.AdvertisingUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TapjoyPayloadBuilder {
  private static boolean useStub;

  private static JSONArray buildImpressions(TapjoyBidder.Builder builder) throws JSONException {
    TapjoyAdFormat adFormat = builder.getAdFormat();
    // One impression per request; its ext object carries the format's rewarded and skippable
    // flags.
    return new JSONArray()
        .put(
            new JSONObject()
                .put("id", builder.getImpressionTitle())
                .put("displaymanager", "facebook")
                .put(adFormat.getFormatLabel(), buildFormatExt(adFormat)));
  }

  protected static String buildPayload(TapjoyBidder.Builder builder) {
    // org.json drops a key when put receives a null value, so a null auction id or token leaves
    // that field out.
    JSONObject payload = new JSONObject();
    try {
      payload.put("id", builder.getAuctionId());
      payload.put("imp", buildImpressions(builder));
      payload.put(
          "app",
          new JSONObject()
              .put("bundle", getBundleId())
              .put(
                  "ext",
                  new JSONObject()
                      .put("sdk_key", builder.getSdkKey())
                      .put("placement_name", builder.getPlacementName())
                      .put("token", builder.getToken())));
      payload.put(
          "device",
          new JSONObject()
              .put("ifa", getAdvertisingId())
              .put("lmt", builder.isLimitAdTracking() ? 1 : 0)
              .put("make", getManufacturer())
              .put("model", getDeviceModel())
              .put("os", "Android")
              .put("osv", getOsVersion()));
      payload.put("regs", new JSONObject().put("coppa", builder.isCoppa() ? 1 : 0));
      // The auction type is first price for every request.
      payload.put("at", FBAdBidAuctionType.FIRST_PRICE.getValue());
      payload.put("test", builder.isTestMode() ? 1 : 0);
    } catch (JSONException e) {
      com.facebook.biddingkit.logging.BkLog.error(
          "TapjoyBidderPayloadBuilder", "Creating Tapjoy Bidder Payload failed", e);
    }
    String json = payload.toString();
    com.facebook.biddingkit.logging.BkLog.debug("TapjoyBidderPayloadBuilder", "Bid request for Tapjoy: " + json);
    return json;
  }

  private static String getDeviceModel() {
    if (useStub) {
      return "";
    } else {
      return Build.MODEL;
    }
  }

  private static String getBundleId() {
    if (useStub) {
      return "";
    } else {
      return SdkContext.getContext().getPackageName();
    }
  }

  private static String getOsVersion() {
    if (useStub) {
      return "";
    } else {
      return Build.VERSION.RELEASE;
    }
  }

  private static JSONObject buildFormatExt(TapjoyAdFormat adFormat) throws JSONException {
    return new JSONObject()
        .put(
            "ext",
            new JSONObject()
                .put("rewarded", adFormat.isRewarded())
                .put("isSkippable", adFormat.isSkippable()));
  }

  private static String getAdvertisingId() {
    if (useStub) {
      return "";
    } else {
      // A blocking lookup that returns an empty string when the advertising info is unavailable.
      return AdvertisingUtils.getAdvertisingId(SdkContext.getContext());
    }
  }

  private static String getManufacturer() {
    if (useStub) {
      return "";
    } else {
      return Build.MANUFACTURER;
    }
  }
}

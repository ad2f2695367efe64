/*
 * Turns the raw HTTP reply from a bid request into a bid object, or null when there is nothing to
 * parse. It logs the status and elapsed time, rejects a missing reply or an empty body, and
 * otherwise hands the body to the response class for parsing.
 */
package com.facebook.tapjoy.bidder;

import com.facebook.biddingkit.http.util.HttpStatusCode;

class TapjoyBidFactory {

  protected static TapjoyBidResponse create(
      com.facebook.biddingkit.http.client.HttpResponse bidResponse, long startTime, String placementId) {
    TapjoyBidResponse tapjoyBidResponse = null;
    if (bidResponse == null) {
      com.facebook.biddingkit.logging.BkLog.debug("TapjoyBidBuilder", "Got empty bid response");
      return tapjoyBidResponse;
    }

    // Logged before the body check so that timing is recorded even for failed requests.
    String logMessage = buildLogMessage(bidResponse.getStatusCode(), startTime);
    com.facebook.biddingkit.logging.BkLog.debug("TapjoyBidBuilder", logMessage);

    String bidPayload = bidResponse.getBody();
    // A body that is present but fails to parse still yields a non-null bid, priced at 0 by the
    // response constructor.
    if (bidPayload == null || bidPayload.isEmpty()) {
      com.facebook.biddingkit.logging.BkLog.error(
          "TapjoyBidBuilder", HttpStatusCode.getValue(bidResponse.getStatusCode()).getErrorMessage());
      return tapjoyBidResponse;
    }

    com.facebook.biddingkit.logging.BkLog.debug("TapjoyBidBuilder", "Bid response from Tapjoy: " + bidPayload);
    tapjoyBidResponse = new TapjoyBidResponse(bidResponse, placementId);

    return tapjoyBidResponse;
  }

  private static String buildLogMessage(int statusCode, long startTime) {
    // Elapsed time is measured when this runs, so a start of 1000 and a current time of 1350 log
    // "350ms".
    return "Bid request for Tapjoy finished. "
        + "HTTP status: "
        + statusCode
        + ". "
        + "Time taken: "
        + (System.currentTimeMillis() - startTime)
        + "ms";
  }
}

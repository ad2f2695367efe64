/*
 * Turns the HTTP reply to a bid request into a BidResponse and logs the status and elapsed time.
 * It returns null when there is no response, or when the body is null or empty, and in that last
 * case logs the error text mapped from the status code.
 */
package com.facebook.m.applovin;

import com.facebook.biddingkit.http.util.HttpStatusCode;

class BidBuilder {

    protected static BidResponse buildBid(com.facebook.biddingkit.http.client.HttpResponse response, long bidTime) {
        BidResponse bidResponse = null;

        if (response == null) {
            com.facebook.biddingkit.logging.BkLog.debug("ApplovinBidBuilder", "Got empty http response");
            return null;
        }

        // Elapsed time counts from the bidTime the caller took just before sending, so it covers
        // building the payload and the whole request.
        com.facebook.biddingkit.logging.BkLog.debug("ApplovinBidBuilder", buildLogMessage(response.getStatusCode(), bidTime));

        String body = response.getBody();
        if (body != null && !body.isEmpty()) {
            com.facebook.biddingkit.logging.BkLog.debug("ApplovinBidBuilder", "Bid response from Applovin: " + body);
            // A non-empty body that fails to parse still yields a BidResponse, with empty URLs and
            // markup and a price of 0.
            bidResponse = new BidResponse(response);
        } else {
            com.facebook.biddingkit.logging.BkLog.error("ApplovinBidBuilder", HttpStatusCode.getValue(response.getStatusCode()).getErrorMessage());
        }
        return bidResponse;
    }

    private static String buildLogMessage(int statusCode, long bidTime) {
        return new StringBuilder()
                .append("Bid request for Applovin finished. HTTP status: " + statusCode + ". ")
                .append("Time taken: " + (System.currentTimeMillis() - bidTime) + "ms")
                .toString();
    }
}

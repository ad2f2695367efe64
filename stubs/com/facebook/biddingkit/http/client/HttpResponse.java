// Stand-in for the Facebook Bidding Kit (HTTP response).
package com.facebook.biddingkit.http.client;

public class HttpResponse {
    private final int status;
    private final String body;

    public HttpResponse(int status, String body) {
        this.status = status;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public int getStatusCode() {
        return status;
    }
}

// Stand-in for the Facebook Bidding Kit (HTTP response).
package com.facebook.biddingkit.http.client;

public class e {
    private final int status;
    private final String body;

    public e(int status, String body) {
        this.status = status;
        this.body = body;
    }

    /** The body. */
    public String a() {
        return body;
    }

    /** The status code. */
    public int c() {
        return status;
    }
}

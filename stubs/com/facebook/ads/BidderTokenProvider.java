// Stand-in for Facebook Audience Network: BidderTokenProvider; the bidder token is made from the app's package and time.
package com.facebook.ads;

import android.content.Context;

public class BidderTokenProvider {
    public static String getBidderToken(Context context) {
        return context.getPackageName() + ":" + System.currentTimeMillis();
    }
}

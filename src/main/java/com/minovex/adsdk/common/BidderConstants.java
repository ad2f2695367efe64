/*
 * Shared string constants naming fields of bidder data, such as placement, ad unit, eCPM, ad type,
 * platform, app id and bidder list, plus two bidder-need markers.
 */
package com.minovex.adsdk.common;

public class BidderConstants {
    public static final String PLACEMENTID = "placementid";
    public static final String ADUNITID = "adunitid";
    public static final String NO_BIDDER = "no_bidder";
    public static final String NEED_BIDDER = "need_bidder";
    public static final String ECPM = "ecpm";
    public static final String ADTYPE = "adtype";
    public static final String PLATFORM = "platfrom";
    public static final String BIDDERS = "bidders";
    public static final String APPID = "appid";
}

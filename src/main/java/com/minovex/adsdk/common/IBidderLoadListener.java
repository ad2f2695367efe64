/*
 * Receives bidder results as JSON objects through one callback for a successful load and one for a
 * show. The constants name keys for those objects.
 */
package com.minovex.adsdk.common;

import org.json.JSONObject;

public interface IBidderLoadListener {
    public void biddershow(JSONObject jsonObject);

    void bidderLoadSuccess(JSONObject jsonObject);

    String PLACEMENT = "placementid";
    String ADUNITID = "adunitid";
    String PLAYLOAD = "playload";
    String BIDDERNAME = "biddername";
    String ECPM = "ecpm";
    String CURRENCY = "currency";
    String PLATFROM = "platfrom";
    String WINBIDDER = "winbidder";
}

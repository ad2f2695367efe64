/*
 * Ad networks; ADConfigUtils returns None for null names and Other for unmatched ones.
 */
package com.minovex.adsdk.adsdk_lib.notify;

public enum ADPlatform {
    None,
    AdMob,
    FaceBook,
    Unity,
    AppLovin,
    Vungle,
    AdColony,
    ChartBoost,
    IronSource,
    TencentGdt,
    TouTiao,
    Other,
}

/*
 * Holds one parsed price row that setAdConfigPrice copies onto units matching both id and platform
 * name.
 */
package com.minovex.adsdk;

/**
 * One row of the price API: the ecpm and cpc of an ad unit on a platform.
 */
public class AdPrice {
    public String id;
    public String platform;
    public double ecpm;
    public double cpc;
}

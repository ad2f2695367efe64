/*
 * Ad formats; ADConfigUtils maps null or unrecognized type text to None.
 */
package com.minovex.adsdk.adsdk_lib.notify;

public enum ADType {
    None,
    Banner,
    Interstitial,
    Reward,
    Native,
}

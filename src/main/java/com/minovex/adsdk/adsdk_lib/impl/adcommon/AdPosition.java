/*
 * Integer codes for placing an ad at the top (0) or bottom (1).
 */
package com.minovex.adsdk.adsdk_lib.impl.adcommon;

public class AdPosition {
    public static final int Top = 0;
    public static final int Bottom = 1;
}

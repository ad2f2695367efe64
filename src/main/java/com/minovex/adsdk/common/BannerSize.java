/*
 * Three banner heights in dp, 50, 90 and 250, each read back through getHeightDp.
 */
package com.minovex.adsdk.common;

public enum BannerSize {
    HEIGHT_SMALL(50),
    HEIGHT_MEDIUM(90),
    HEIGHT_LARGE(250);

    private final int heightDp;

    BannerSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public int getHeightDp() {
        return heightDp;
    }
}

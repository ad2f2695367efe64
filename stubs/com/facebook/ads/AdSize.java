// Stand-in for Facebook Audience Network: AdSize.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50),
    BANNER_HEIGHT_90(90),
    RECTANGLE_HEIGHT_250(250);

    /** The older ad SDK's names of the 50 and 90 dp banners. */
    public static final AdSize c = BANNER_HEIGHT_50;
    public static final AdSize d_3 = BANNER_HEIGHT_90;

    private final int height;

    AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    /** The width in dp: -1, the banners fill the width. */
    public int a() {
        return -1;
    }

    /** The height in dp. */
    public int b() {
        return height;
    }
}

// Stand-in for Facebook Audience Network: AdSize.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50),
    BANNER_HEIGHT_90(90),
    RECTANGLE_HEIGHT_250(250);

    private final int height;

    AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    /** The width in dp: -1, the banners fill the width. */
    public int getWidth() {
        return -1;
    }
}

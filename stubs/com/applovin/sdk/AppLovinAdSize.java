// Stand-in for the AppLovin SDK: AppLovinAdSize.
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize(50);
    public static final AppLovinAdSize LEADER = new AppLovinAdSize(90);
    public static final AppLovinAdSize MREC = new AppLovinAdSize(250);

    private final int height;

    private AppLovinAdSize(int height) {
        this.height = height;
    }

    /** The width in dp; -1: the banners fill the width. */
    public int getWidth() {
        return this == MREC ? 300 : -1;
    }

    public int getHeight() {
        return height;
    }
}

// Stand-in for the Facebook Bidding Kit (AppLovin bid formats: OpenRTB sizes and labels).
package com.facebook.biddingkit.gen;

public enum AppLovinAdFormat {
    BANNER(50, 320, 50, 320, "", 0, "banner", ""),
    INTERSTITIAL(480, 320, 320, 480, "", 1, "banner", "video"),
    REWARDED_VIDEO(480, 320, 320, 480, "rewarded", 1, "video", "");

    private final int height;
    private final int width;
    private final int landscapeHeight;
    private final int landscapeWidth;
    private final String rewarded;
    private final int instl;
    private final String formatLabel;
    private final String secondFormatLabel;

    AppLovinAdFormat(int height, int width, int landscapeHeight, int landscapeWidth, String rewarded, int instl,
                     String formatLabel, String secondFormatLabel) {
        this.height = height;
        this.width = width;
        this.landscapeHeight = landscapeHeight;
        this.landscapeWidth = landscapeWidth;
        this.rewarded = rewarded;
        this.instl = instl;
        this.formatLabel = formatLabel;
        this.secondFormatLabel = secondFormatLabel;
    }

    public int getHeight(boolean landscape) {
        return landscape ? landscapeHeight : height;
    }

    public int getWidth(boolean landscape) {
        return landscape ? landscapeWidth : width;
    }

    public String getRewarded() {
        return rewarded;
    }

    public int getInstl() {
        return instl;
    }

    public String getFormatLabel() {
        return formatLabel;
    }

    public String getSecondFormatLabelLabel() {
        return secondFormatLabel;
    }
}

// Stand-in for Facebook Audience Network: Ad.
package com.facebook.ads;

public interface Ad {
    void destroy();

    boolean isAdInvalidated();

    void loadAd();

    String getPlacementId();
}

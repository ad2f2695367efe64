// Stand-in for Facebook Audience Network: Ad.
package com.facebook.ads;

public interface Ad extends a_2 {
    void destroy();

    boolean isAdInvalidated();

    void loadAd();

    String getPlacementId();
}

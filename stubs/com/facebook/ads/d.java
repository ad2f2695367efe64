// Stand-in for Facebook Audience Network: AdListener under the name the older ad SDK uses, its
// callbacks taking the older name of Ad.
package com.facebook.ads;

public interface d extends AdListener {
    void onError(a_2 ad, AdError adError);

    void onAdLoaded(a_2 ad);

    void onAdClicked(a_2 ad);

    void onLoggingImpression(a_2 ad);

    @Override
    default void onError(Ad ad, AdError adError) {
        onError((a_2) ad, adError);
    }

    @Override
    default void onAdLoaded(Ad ad) {
        onAdLoaded((a_2) ad);
    }

    @Override
    default void onAdClicked(Ad ad) {
        onAdClicked((a_2) ad);
    }

    @Override
    default void onLoggingImpression(Ad ad) {
        onLoggingImpression((a_2) ad);
    }
}

// Stand-in for Facebook Audience Network: InterstitialAdExtendedListener under the name the older ad SDK uses.
package com.facebook.ads;

public interface i extends InterstitialAdListener, d {
    void onInterstitialDisplayed(a_2 ad);

    void onInterstitialDismissed(a_2 ad);

    void onInterstitialActivityDestroyed();

    @Override
    default void onInterstitialDisplayed(Ad ad) {
        onInterstitialDisplayed((a_2) ad);
    }

    @Override
    default void onInterstitialDismissed(Ad ad) {
        onInterstitialDismissed((a_2) ad);
    }
}

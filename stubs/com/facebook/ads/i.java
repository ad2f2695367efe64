// Stand-in for Facebook Audience Network: InterstitialAdExtendedListener under the name the older ad SDK uses.
package com.facebook.ads;

public interface i extends InterstitialAdListener {
    void onInterstitialActivityDestroyed();
}

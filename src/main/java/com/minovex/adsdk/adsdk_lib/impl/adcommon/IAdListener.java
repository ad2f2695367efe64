package com.minovex.adsdk.adsdk_lib.impl.adcommon;

/**
 * Callbacks for ad lifecycle events; AdNative delivers them on the main thread.
 */
public interface IAdListener {
    //广告加载完
    void onAdLoaded();

    /** Gets sent if an ad could not be loaded */
    void onAdFailedToLoad(String strErr, final int errorCode);

    /** Gets sent when an ad triggers an action. For example, opening
     * a dialog or navigating to a different activity. */
    void onAdClick();

    /** Gets sent when an ad has opened an interstitial/dialog */
    void onAdOpened();

    /** Gets sent when an interstitial/dialog closes */
    void onAdClosed();


    /** Gets sent when the user has been redirected to another application. */
    void onAdLeftApplication();
}

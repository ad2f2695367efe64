// Stand-in for Google Mobile Ads: AppOpenAdPresentationCallback.
package com.google.android.gms.ads.appopen;

public interface AppOpenAdPresentationCallback {
    void onAppOpenAdClosed();
}

// Stand-in for Google Mobile Ads: AppOpenAdPresentationCallback.
package com.google.android.gms.ads.k;

public interface b_2 {
    void onAppOpenAdClosed();
}

// Stand-in for Google Mobile Ads: OnInitializationCompleteListener.
package com.google.android.gms.ads.initialization;

public interface b_2 {
    void onInitializationComplete(a_2 status);
}

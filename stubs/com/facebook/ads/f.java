// Stand-in for Facebook Audience Network: AdView under the name the older ad SDK uses.
package com.facebook.ads;

import android.content.Context;

public class f extends AdView {
    public f(Context context, String placementId, AdSize adSize) {
        super(context, placementId, adSize);
    }

    /** loadAd */
    public void a() {
        loadAd();
    }

    /** destroy */
    public void b() {
        destroy();
    }

    /** disableAutoRefresh */
    public void c() {
        disableAutoRefresh();
    }
}

// Stand-in for Google Mobile Ads: AdSize.
package com.google.android.gms.ads;

import android.content.Context;

public class c_2 {
    /** BANNER, LARGE_BANNER, MEDIUM_RECTANGLE, SMART_BANNER. */
    public static final c_2 g = new c_2(320, 50);
    public static final c_2 j = new c_2(320, 100);
    public static final c_2 k = new c_2(300, 250);
    public static final c_2 m = new c_2(-1, -2);

    final int widthDp;
    final int heightDp;

    public c_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** The anchored adaptive banner size for a width: about a sixth of it, 50 to 90 dp high. */
    public static c_2 a(Context context, int widthDp) {
        return new c_2(widthDp, Math.max(50, Math.min(90, widthDp / 6)));
    }
}

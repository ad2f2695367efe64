// Stand-in for Facebook Audience Network: AdOptionsView, the ad choices mark of a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdOptionsView extends TextView {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout layout) {
        super(context);
        // The nativeAd and layout arguments are ignored and only a letter is shown, unlike
        // Audience Network's view, which shows the ad choices icon for that ad.
        setText("i");
    }
}

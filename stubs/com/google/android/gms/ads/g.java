// Stand-in for Google Mobile Ads: MobileAds (initialize, request configuration).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import standin.PlaceholderAd;

public class g {
    static RequestConfiguration configuration = new RequestConfiguration(java.util.Collections.emptyList());
    static boolean initialized;

    /** Initialises the SDK and reports it asynchronously. */
    public static void a(Context context, OnInitializationCompleteListener listener) {
        PlaceholderAd.later(() -> {
            initialized = true;
            if (listener != null) {
                listener.onInitializationComplete(new InitializationStatus(initialized));
            }
        });
    }

    /** The request configuration. */
    public static RequestConfiguration a() {
        return configuration;
    }
}

// Stand-in for Google Mobile Ads: AdRequest and its Builder.
package com.google.android.gms.ads;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

public class AdRequest {
    /** Whether this device is one of the configured test devices (by the MD5 of its Android id). */
    public boolean isTestDevice(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            return false;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(androidId.getBytes());
            return MobileAds.getRequestConfiguration().testDeviceIds.contains(String.format(Locale.US, "%032X", new BigInteger(1, digest)));
        } catch (Exception e) {
            return false;
        }
    }

    /** The Builder (the placeholder ads are test ads on every device). */
    public static class Builder {
        /**
         * The id is ignored here, unlike the real older builder, which records it as a test device
         * for the request.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

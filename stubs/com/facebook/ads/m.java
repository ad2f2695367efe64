// Stand-in for Facebook Audience Network: NativeAdListener under the name the older ad SDK uses.
package com.facebook.ads;

public interface m extends NativeAdListener {
}

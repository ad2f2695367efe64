// Stand-in for Facebook Audience Network: AdListener under the name the older ad SDK uses.
package com.facebook.ads;

public interface d extends AdListener {
}

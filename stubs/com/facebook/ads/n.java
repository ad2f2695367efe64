// Stand-in for Facebook Audience Network: RewardedVideoAdExtendedListener under the name the older ad SDK uses.
package com.facebook.ads;

public interface n extends RewardedVideoAdExtendedListener {
}

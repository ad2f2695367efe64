// Stand-in for Google Mobile Ads: the older API's RewardItem (passed, never read by adsdk_lib).
package com.google.android.gms.ads.reward;

/**
 * Declares no methods here; the real reward item gives its type and amount.
 */
public interface RewardItem {
}

// Stand-in for the AdColony SDK's reward (passed, never read by adsdk_lib).
package com.adcolony.sdk;

/**
 * Carries none of the real reward's amount, name or success data.
 */
public class AdColonyReward {
}

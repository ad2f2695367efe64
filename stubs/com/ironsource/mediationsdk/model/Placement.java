// Stand-in for the IronSource SDK's reward placement (passed, never read by adsdk_lib).
package com.ironsource.mediationsdk.model;

/**
 * Holds no reward name or amount here, unlike the real placement.
 */
public class Placement {
}

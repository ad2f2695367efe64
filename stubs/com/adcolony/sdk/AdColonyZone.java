// Stand-in for the AdColony SDK's zone (passed, never read by adsdk_lib).
package com.adcolony.sdk;

/**
 * Holds none of the real zone's data.
 */
public class AdColonyZone {
}

/*
 * Initialization states of a platform SDK: not started, running, succeeded, failed.
 */
package com.minovex.adsdk.adsdk_lib.adplatform;

public enum ADPlatformSDKInitState {
	None,
	Initializing,
	Success,
	Failure,
}

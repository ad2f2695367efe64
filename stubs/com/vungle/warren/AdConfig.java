// Stand-in for the Vungle SDK's play options (adsdk_lib passes null).
package com.vungle.warren;

public class AdConfig {
}

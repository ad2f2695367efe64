// Stand-in for Facebook Audience Network: Ad under the name the older ad SDK (adsdk_lib) uses.
package com.facebook.ads;

public interface a_2 {
}

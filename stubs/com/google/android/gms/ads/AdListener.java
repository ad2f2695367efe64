// Stand-in for Google Mobile Ads: AdListener under its real name, as the older ad SDK (adsdk_lib) uses it.
package com.google.android.gms.ads;

public abstract class AdListener extends a_2 {
}

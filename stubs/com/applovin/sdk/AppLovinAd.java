// Stand-in for the AppLovin SDK: AppLovinAd, a loaded ad.
package com.applovin.sdk;

public interface AppLovinAd {
}

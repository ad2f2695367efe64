/*
 * Maps network strings to constants; fromStr is exact and case-sensitive, so "UnityAds" or "unity"
 * give null and only "unityads" gives UNITY.
 */
package com.minovex.adsdk.common;

/**
 * Ad networks; the names are the config's "adUnitPlatform" / "platform" strings.
 */
public enum Platform {
    ADMOB("admob"),
    FACEBOOK("facebook"),
    UNITY("unityads"),
    APPLOVIN("applovin"),
    VUNGLE("vungle"),
    IRONSOURCE("ironsource"),
    MOPUB("mopub"),
    INMOBI("inmobi"),
    FYBER("fyber"),
    CRITEO("criteo"),
    CHARTBOOST("chartboost"),
    MINTEGRAL("mintegral"),
    AMAZON("amazon"),
    YANDEX("yandex"),
    TIKTOK("tiktok"),
    TAPJOY("tapjoy");

    public final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Always true; no constant is excluded.
     */
    public boolean valid() {
        return true;
    }

    /**
     * Linear scan over values(); null input also returns null, since equals(null) is false.
     */
    public static Platform fromStr(String str) {
        for (Platform platform : values()) {
            if (platform.name.equals(str)) {
                return platform;
            }
        }
        return null;
    }
}

/*
 * Maps ad format strings to constants through fromStr, which matches exact, case-sensitive names
 * and returns null for anything else, including null.
 */
package com.minovex.adsdk.common;

/**
 * Ad formats; the names are the config's "adType" strings and the statistics' ad type.
 */
public enum AdType {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded"),
    NATIVE("native"),
    SPLASH("splash"),
    OFFERWALL("offerwall");

    public final String name;

    AdType(String name) {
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
     * Null for an unknown string; "reward" is taken as rewarded.
     */
    public static AdType fromStr(String str) {
        // Checked before the loop because the alias "reward" matches no constant's name.
        if ("reward".equals(str)) {
            return REWARDED;
        }
        for (AdType type : values()) {
            if (type.name.equals(str)) {
                return type;
            }
        }
        return null;
    }
}

/*
 * Holds the Toutiao image-mode constants that ToutiaoNative switches on, and builds the key used
 * to look up a native ad layout.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.toutiao;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TouTiaoUtil {

    public static final int ADTYPE_SMALL_IMG = 2;
    public static final int ADTYPE_BIG_IMG = 3;
    public static final int ADTYPE_GROUP_IMG = 4;
    public static final int ADTYPE_VOIDE = 5;

    /**
     * With source retention the marker annotation is dropped at compile time and only documents
     * int parameters.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TTADTYpe {
    }

    /**
     * Joins slot id and mode, so ("p1", 3) yields "p1-tt-3".
     */
    public static String getLayoutKey(String sId, @TTADTYpe int type) {
        return sId + "-tt-" + type;
    }
}

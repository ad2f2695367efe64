/*
 * Tries to open a store link. When no app handles it, it may rebuild the link as a web store
 * address and pass it to StoreLauncher.
 */
package com.minovex.dm.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a market:// link in the store app; with fallback, a device without one gets the same
 * page on the web store.
 */
public class StoreLinkUtil {
    private static final String MARKET_PREFIX = "market://";
    private static final String WEB_PREFIX = "https://play.google.com/store/apps/";

    public static void openMarket(Context context, String marketUrl, boolean fallback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
        // NEW_TASK is always added, so a non-activity context works too.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (fallback && marketUrl.startsWith(MARKET_PREFIX)) {
                StoreLauncher.openUrl(context, WEB_PREFIX + marketUrl.substring(MARKET_PREFIX.length()));
            }
        }
    }
}

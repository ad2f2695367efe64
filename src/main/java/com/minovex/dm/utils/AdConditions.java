/*
 * Three separate checks that callers combine before showing the promo: an active purchase blocks
 * it, the first launch disables it, and a stored timestamp throttles it to one showing per 24
 * hours.
 */
package com.minovex.dm.utils;

import com.minovex.dm.AppConfig;
import com.minovex.dm.billing.BillingManager;

/**
 * Gates for the launch promo overlay: never for premium users, not on the first launch, and at
 * most once a day.
 */
public class AdConditions {
    private static final String KEY_LAST_SHOWN = "key_link_ad_last_shown";
    /**
     * 24 hours in milliseconds, 86,400,000.
     */
    private static final long INTERVAL = 24 * 60 * 60 * 1000L;

    public static boolean isBlocked() {
        return BillingManager.getInstance().hasActivePurchase();
    }

    public static boolean isEnabled() {
        return !AppConfig.INSTANCE.isFirstLaunch();
    }

    /** True at most once per interval; a true answer counts as a showing. */
    public static boolean isAllowed() {
        long now = System.currentTimeMillis();
        // With no stored time, the default 0 makes the difference huge, so the first call passes.
        // A call 23 hours after a showing returns false.
        if (now - PrefUtil.getLong(KEY_LAST_SHOWN, 0L) < INTERVAL) {
            return false;
        }
        // Writing now here means that asking counts as showing, so a caller that asks and then
        // does not show still waits a full day.
        PrefUtil.putLong(KEY_LAST_SHOWN, now);
        return true;
    }
}

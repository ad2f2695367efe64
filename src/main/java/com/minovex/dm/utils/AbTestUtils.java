/*
 * Reads the user's A/B group from the config that AbTestManager holds, and tells whether a given
 * group is the test one.
 */
package com.minovex.dm.utils;

import sdk.abtest.core.AbTestManager;
import sdk.abtest.core.util.AbUtils;

/**
 * The user's A/B group, as the tag the loaded config gives (assets/abtest_config.json: "A" control,
 * "B" test).
 */
public class AbTestUtils {
    private static final String TEST_GROUP = "B";

    /**
     * Null until the A/B config has been loaded.
     */
    public static String getGroup() {
        String config = AbTestManager.getInstance().getConfig();
        try {
            // A malformed config makes getServerTag throw, and the catch below turns that into
            // null, the same as not loaded. A config without the tag gives "", which isTestGroup
            // treats as not test.
            return config == null ? null : AbUtils.getServerTag(config);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isTestGroup(String group) {
        // Calling equals on the constant keeps a null group false instead of throwing.
        return TEST_GROUP.equals(group);
    }
}

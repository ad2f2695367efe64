/*
 * Checks the launch counter of AppConfig.INSTANCE: a fresh run counts as a first launch, and after
 * two increments the count is 2 and it no longer counts as one.
 */
package com.minovex.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    @Test
    public void launchesAreCountedInThePreferences() {
        assertTrue(AppConfig.INSTANCE.isFirstLaunch());
        AppConfig.INSTANCE.addLaunchNumber();
        AppConfig.INSTANCE.addLaunchNumber();
        assertEquals(2L, AppConfig.INSTANCE.getLaunchNumber());
        assertFalse(AppConfig.INSTANCE.isFirstLaunch());
    }
}

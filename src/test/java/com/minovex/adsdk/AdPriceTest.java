/*
 * Checks that ad prices fetched after SDK init end up on the ad units of their placements. The
 * server is started and stopped once for the whole class through AdsManagerTest's static helpers.
 * The test first waits for the local config cache file written at init, then for
 * instrumentReward's price.
 */
package com.minovex.adsdk;

import static org.junit.Assert.assertEquals;

import com.minovex.dm.utils.CacheDirUtils;
import com.minovex.dm.utils.ads.AdsManagerTest;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdPriceTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AdsManagerTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AdsManagerTest.stopServer();
    }

    /**
     * Returns the first ad unit of the placement, or null when AdHelper has no such placement.
     */
    private static AdUnit unit(String placementId) {
        PlacementAdUnits placement = AdHelper.getInstance().getPlacementAdUnits(placementId);
        return placement == null ? null : placement.getAdUnits().get(0);
    }

    /** The app's start inits the SDK, which then fetches the prices from the price API's server. */
    @Test
    public void thePricesFetchedAfterInitReachTheirUnits() throws Exception {
        // The file localAda in the cacheCaa cache directory is taken as the sign that the SDK has
        // been set up.
        File cache = new File(CacheDirUtils.getCacheDir(RuntimeEnvironment.getApplication(), "cacheCaa"), "localAda");
        AdsManagerTest.waitFor(cache::exists);
        // ecpm is compared exactly, so the poll ends only once the fetched 2.0 is set; cpc and the
        // second placement's ecpm are then checked without waiting.
        AdsManagerTest.waitFor(() -> unit("instrumentReward").ecpm == 2.0);
        assertEquals(0.05, unit("instrumentReward").cpc, 0);
        assertEquals(2.5, unit("patternReward").ecpm, 0);
    }
}

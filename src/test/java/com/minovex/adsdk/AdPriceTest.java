package com.minovex.adsdk;

import static org.junit.Assert.assertEquals;

import com.minovex.dm.utils.ads.AdsManagerTest;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdPriceTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0, new File("stubs/server/data"));
        System.setProperty("adsdk.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("adsdk.server");
        server.stop();
    }

    private static AdUnit unit(String placementId) {
        PlacementAdUnits placement = AdHelper.getInstance().getPlacementAdUnits(placementId);
        return placement == null ? null : placement.getAdUnits().get(0);
    }

    /** The app's start inits the SDK, which then fetches the prices from the price API's server. */
    @Test
    public void thePricesFetchedAfterInitReachTheirUnits() throws Exception {
        AdsManagerTest.waitFor(() -> unit("instrumentReward") != null && unit("instrumentReward").ecpm == 1.5);
        assertEquals(0.02, unit("instrumentReward").cpc, 0);
        assertEquals(0, unit("patternReward").ecpm, 0);
    }
}

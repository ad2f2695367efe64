package com.minovex.adsdk;

import static org.junit.Assert.assertEquals;

import com.minovex.dm.utils.ads.AdsManagerTest;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.abtest.core.util.HttpUtils;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdPriceTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0, new File("stubs/server/data"));
        System.setProperty(HttpUtils.BASE_URL_SETTING, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(HttpUtils.BASE_URL_SETTING);
        server.stop();
    }

    private static AdUnit unit(String placementId) {
        PlacementAdUnits placement = AdHelper.getInstance().getPlacementAdUnits(placementId);
        return placement == null ? null : placement.getAdUnits().get(0);
    }

    /** The app's start inits the SDK, which then fetches the prices from the price API's server. */
    @Test
    public void thePricesFetchedAfterInitReachTheirUnits() throws Exception {
        AdsManagerTest.waitFor(() -> unit("instrumentReward") != null && unit("instrumentReward").ecpm == 2.0);
        assertEquals(0.05, unit("instrumentReward").cpc, 0);
        assertEquals(2.5, unit("patternReward").ecpm, 0);
    }
}

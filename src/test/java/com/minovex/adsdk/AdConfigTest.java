/*
 * Checks AdConfig.fromString on a small config. It covers top-level fields, defaults for fields
 * left out, placement and ad-unit details, and per-platform lookups with their not-found values.
 * It also checks that a config without placements, or an empty string, is rejected.
 */
package com.minovex.adsdk;

import static org.junit.Assert.assertEquals;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    private static final String CONFIG = "{\"configName\":\"drum\",\"configVersion\":3,"
            + "\"placements\":[{\"adType\":\"rewarded\",\"placementId\":\"instrumentReward\",\"autoRefresh\":0,"
            + "\"optionAdUnits\":[{\"adUnitId\":\"u1\",\"adUnitPlatform\":\"admob\"},"
            + "{\"adUnitId\":\"u2\",\"adUnitPlatform\":\"facebook\",\"retry\":3}]}],"
            + "\"platformCfg\":[{\"platform\":\"admob\",\"appID\":\"app-1\",\"failCounts\":2}],"
            + "\"ltv_report_limit\":[0.01,\"x\",0.05]}";

    @Test
    public void parsesPlacementsPlatformsAndDefaults() throws JSONException {
        AdConfig config = AdConfig.fromString(CONFIG);
        assertEquals("drum", config.configName);
        assertEquals(3, config.configVersion);
        // summary_report and autoLoadSeconds are absent from CONFIG, so next_init and 60 are the
        // parser's defaults.
        assertEquals("next_init", config.summary_report);
        assertEquals(60, config.autoLoadSeconds);
        AdConfig.PlacementInfo placement = config.placementInfos.get(0);
        assertEquals("instrumentReward", placement.placementId);
        // An autoRefresh of 0 in the JSON reads as false.
        assertEquals(false, placement.autoRefresh);
        // loadUntilTopN is not in the JSON, so 2 is its default.
        assertEquals(2, placement.loadUntilTopN);
        // The second unit's retry of 3 becomes its retryCount.
        assertEquals(3, placement.optionAdUnits.get(1).retryCount);
        assertEquals("app-1", config.getplatformAppId("admob"));
        assertEquals(2, config.getFailCountByPlatform("admob"));
        // A platform missing from platformCfg gives -1 for the fail count and an empty string for
        // the app id.
        assertEquals(-1, config.getFailCountByPlatform("unityads"));
        assertEquals("", config.getplatformAppId("unityads"));
        // A non-numeric limit stops the list where it stands.
        assertEquals(1, config.ltv_report_limit.size());
    }

    @Test(expected = JSONException.class)
    public void configWithoutPlacementsIsRejected() throws JSONException {
        // platformCfg alone is not enough: a config with no placements key throws JSONException.
        AdConfig.fromString("{\"configName\":\"drum\",\"platformCfg\":[]}");
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyConfigIsRejected() throws JSONException {
        // An empty string throws IllegalArgumentException, not JSONException.
        AdConfig.fromString("");
    }
}

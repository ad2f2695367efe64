/*
 * Exercises the A/B config path in four ways: the group and data loaded from the bundled asset at
 * first start, the split of group ids into tags by AbFinalData.createFromAssetsData, the merge of
 * saved server answers into the stored config, and the filter on each experiment's minimum app
 * version. Results are read back through AbTestUtils.getGroup and through the data object of the
 * config JSON held by sdk.abtest.core.AbTestManager. Init is driven through the app's own
 * AbTestManager, a different class with the same simple name.
 */
package com.minovex.abtest.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.minovex.abtest.model.AbFinalData;
import com.minovex.dm.utils.AbTestUtils;
import com.minovex.dm.utils.abtest.AbTestManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class AbConfigManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the data object of the core manager's config JSON; it throws if the config has no
     * such object.
     */
    private static JSONObject configData() throws Exception {
        return new JSONObject(sdk.abtest.core.AbTestManager.getInstance().getConfig()).getJSONObject("data");
    }

    @Test
    public void assetConfigLoadsOnFirstStartAndTheGroupStaysStable() throws Exception {
        String group = AbTestUtils.getGroup();
        assertTrue(group, "A".equals(group) || "B".equals(group));
        // unlock_kits must be 1 exactly when isTestGroup is true for the group, which ties the
        // loaded data to the tag.
        assertEquals(AbTestUtils.isTestGroup(group) ? 1 : 0, configData().getInt("unlock_kits"));
        String groupId = sdk.abtest.core.AbTestManager.getInstance().getGroupId(context);

        // A second init, as at a later start, must leave both the group id and the tag unchanged.
        AbTestManager.getInstance().initAbTest(context, false);

        assertEquals(groupId, sdk.abtest.core.AbTestManager.getInstance().getGroupId(context));
        assertEquals(group, AbTestUtils.getGroup());
    }

    @Test
    public void assetConfigSplitsUsersIntoStableGroups() throws Exception {
        // The path is relative, so the asset is read straight from the source tree of the working
        // directory.
        String assets = new String(Files.readAllBytes(Paths.get("src/main/assets/abtest_config.json")), StandardCharsets.UTF_8);
        Set<String> tags = new HashSet<>();
        // Over ids 0 to 39 both tags must appear, and building the same id twice must give the
        // same tag.
        for (int groupId = 0; groupId < 40; groupId++) {
            AbFinalData data = AbFinalData.createFromAssetsData(context, new Gson(), String.valueOf(groupId), assets);
            // The expected value is a Double, so the stored number must be a Double of 1.0 for tag
            // B and 0.0 otherwise.
            assertEquals(data.getAbTestTag().equals("B") ? 1.0 : 0.0, data.getData().get("unlock_kits"));
            assertEquals(data.getAbTestTag(), AbFinalData.createFromAssetsData(context, new Gson(), String.valueOf(groupId), assets).getAbTestTag());
            tags.add(data.getAbTestTag());
        }
        assertEquals(new HashSet<>(Arrays.asList("A", "B")), tags);
    }

    @Test
    public void serverAnswerIsMergedIntoTheStoredConfig() throws Exception {
        // Two answers are saved in turn. The second overwrites unlock_kits from 0 to 1 and adds
        // new_kits; metronome, absent from it, survives; the tag follows the latest answer, B.
        AbConfigManager.saveConfig(context, "{\"abTestTag\":\"A\",\"data\":{\"unlock_kits\":0,\"metronome\":1}}");
        AbConfigManager.saveConfig(context, "{\"abTestTag\":\"B\",\"versionCode\":\"7\",\"data\":{\"unlock_kits\":1,\"new_kits\":2}}");
        AbTestManager.getInstance().initAbTest(context, false);

        assertEquals("B", AbTestUtils.getGroup());
        assertEquals(1, configData().getInt("unlock_kits"));
        assertEquals(2, configData().getInt("new_kits"));
        assertEquals(1, configData().getInt("metronome"));
    }

    /**
     * Builds one experiment entry with the given key and minimum version, an empty country list
     * and a single tag A with value 0.
     */
    private static String experiment(String key, String minVersion) {
        return "{\"event\":\"draft\",\"key\":\"" + key + "\",\"version\":\"" + minVersion
                + "\",\"boundary\":{\"countries\":[]},\"value\":[{\"tag\":\"A\",\"value\":0}]}";
    }

    @Test
    public void experimentsApplyFromTheirMinimumAppVersion() {
        // The app is 1.0.0.
        String assets = "{\"params\":[" + experiment("older", "0.10") + "," + experiment("same", "1.0") + ","
                + experiment("newer", "1.0.1") + "," + experiment("much_newer", "1.10") + "],\"layers\":[]}";

        // Checked against 1.0.0, the minimums 0.10 and 1.0 count as reached and 1.0.1 and 1.10 do
        // not, so only older and same become data keys.
        AbFinalData data = AbFinalData.createFromAssetsData(context, new Gson(), "1", assets);

        assertEquals(new HashSet<>(Arrays.asList("older", "same")), data.getData().keySet());
    }
}

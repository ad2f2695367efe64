package com.minovex.dm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.minovex.dm.base.App;
import com.minovex.dm.drumkit.Instrument;
import com.minovex.dm.model.DrumTemplate;
import com.minovex.dm.model.PatternConfig;
import com.minovex.dm.model.PatternInstrument;
import com.minovex.dm.model.TemplateConfig;
import com.minovex.dm.utils.FileCache;
import com.minovex.dm.utils.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatternManagerTest {
    private final PatternManager manager = PatternManager.getInstance();

    /**
     * The asset file as the app's FileCache holds it once read (the test apk carries no assets).
     */
    private String cached(String asset) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get("src/main/assets", asset)), "UTF-8");
        FileCache.get(App.getContext()).put(asset, json);
        return json;
    }

    private TemplateConfig templates() throws IOException {
        return GsonUtil.fromJson(cached("templateConfig.json"), TemplateConfig.class);
    }

    @Test
    public void templatePatternLoadsIntoInstrumentsWithTheirSteps() throws IOException {
        DrumTemplate rock = templates().getFourPattern().get(1);
        assertEquals("Rock", rock.getName());
        cached(rock.getPath());

        PatternConfig pattern = manager.loadPatternConfig(App.getContext(), rock.getPath());
        assertEquals(4, pattern.getMode());
        assertEquals(4, pattern.getPatterns().size());
        PatternInstrument kickRow = pattern.getPatternInstruments().get(0);
        Instrument kick = manager.createTrack(kickRow.getId());
        assertEquals("RockKickDrum", kick.getClass().getSimpleName());
        assertEquals(1, kickRow.getSteps()[0]);
        assertEquals(0, kickRow.getSteps()[4]);
        assertEquals(1, kickRow.getSteps()[8]);
    }

    @Test
    public void everyTemplateHasOneNewEntryAndFullRowsForItsMode() throws IOException {
        TemplateConfig config = templates();
        checkTemplates(config.getFourPattern(), 4);
        checkTemplates(config.getThreePattern(), 3);
    }

    private void checkTemplates(List<DrumTemplate> templates, int mode) throws IOException {
        int empty = 0;
        for (DrumTemplate template : templates) {
            if (template.isNew()) {
                empty++;
                continue;
            }
            cached(template.getPath());
            PatternConfig pattern = manager.loadPatternConfig(App.getContext(), template.getPath());
            assertEquals(template.getName(), mode, pattern.getMode());
            for (PatternInstrument row : pattern.getPatterns()) {
                assertEquals(template.getName(), mode * 4 * pattern.getMeasure(), row.getSteps().length);
                assertTrue(row.getId() >= 1 && row.getId() <= 220);
            }
        }
        assertEquals(1, empty);
    }

    @Test
    public void missingPatternGivesNullAndIsNotCached() {
        assertNull(manager.loadPatternConfig(App.getContext(), "patterns/none.json"));
        assertNull(FileCache.get(App.getContext()).getAsString("patterns/none.json"));
    }
}

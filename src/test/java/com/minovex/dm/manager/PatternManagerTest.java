/*
 * Loads drum templates from the bundled templateConfig.json asset and their pattern files through
 * PatternManager. It checks that each row id maps to an instrument class and that step arrays fit
 * the time signature and the measure count. loadPatternConfig turns a template path into a
 * PatternConfig whose rows each carry an id and an int step array; a missing path gives null.
 */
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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatternManagerTest {
    private final PatternManager manager = PatternManager.getInstance();

    /**
     * Parsed again from the asset on every call, so the tests share no TemplateConfig object.
     */
    private TemplateConfig templates() {
        return GsonUtil.fromJson(GsonUtil.loadAssetJson(App.getContext(), "templateConfig.json"), TemplateConfig.class);
    }

    @Test
    public void templatePatternLoadsIntoInstrumentsWithTheirSteps() {
        // Index 1 of the 4/4 list must be Rock, so the order of the list is part of what is
        // checked.
        DrumTemplate rock = templates().getFourPattern().get(1);
        assertEquals("Rock", rock.getName());

        PatternConfig pattern = manager.loadPatternConfig(App.getContext(), rock.getPath());
        assertEquals(4, pattern.getMode());
        assertEquals(4, pattern.getPatterns().size());
        PatternInstrument kickRow = pattern.getPatternInstruments().get(0);
        // The row id is a MIDI id, so createTrack maps it to an instrument class.
        Instrument kick = manager.createTrack(kickRow.getId());
        assertEquals("RockKickDrum", kick.getClass().getSimpleName());
        // In a step array 1 marks a hit: the kick falls on steps 0 and 8 and rests on step 4.
        assertEquals(1, kickRow.getSteps()[0]);
        assertEquals(0, kickRow.getSteps()[4]);
        assertEquals(1, kickRow.getSteps()[8]);
    }

    @Test
    public void everyTemplateHasOneNewEntryAndFullRowsForItsMode() {
        TemplateConfig config = templates();
        checkTemplates(config.getFourPattern(), 4);
        checkTemplates(config.getThreePattern(), 3);
    }

    private void checkTemplates(List<DrumTemplate> templates, int mode) {
        int empty = 0;
        for (DrumTemplate template : templates) {
            // The new entry is not loaded; it is only counted.
            if (template.isNew()) {
                empty++;
                continue;
            }
            PatternConfig pattern = manager.loadPatternConfig(App.getContext(), template.getPath());
            assertEquals(template.getName(), mode, pattern.getMode());
            for (PatternInstrument row : pattern.getPatterns()) {
                // A row holds beats per measure times 4 steps per beat times measures; for
                // example, 3/4 over 2 measures gives 3*4*2 = 24 steps.
                assertEquals(template.getName(), mode * 4 * pattern.getMeasure(), row.getSteps().length);
                // Ids must fall within 1 to 220, the range the catalog tests build tracks for.
                assertTrue(row.getId() >= 1 && row.getId() <= 220);
            }
        }
        // Each list has exactly one new entry.
        assertEquals(1, empty);
    }

    @Test
    public void missingPatternGivesNullAndIsNotCached() {
        assertNull(manager.loadPatternConfig(App.getContext(), "patterns/none.json"));
        // A failed load must leave no file-cache entry under its path.
        assertNull(FileCache.get(App.getContext()).getAsString("patterns/none.json"));
    }
}

/*
 * Checks PatternRandomizer.createRandom against four tracks made by PatternManager. The pattern
 * keeps the given mode and has one measure, with one row per instrument in the same order; each
 * row carries its instrument's MIDI note as id, its volume, and 12 steps. An empty instrument list
 * gives null.
 */
package com.minovex.dm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.minovex.dm.drumkit.Instrument;
import com.minovex.dm.manager.PatternManager;
import com.minovex.dm.model.PatternConfig;
import com.minovex.dm.model.PatternInstrument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PatternRandomizerTest {
    @Test
    public void randomPatternHasOneRowPerCurrentInstrument() {
        ArrayList<Instrument> instruments = new ArrayList<>();
        for (int id : new int[]{6, 9, 4, 210}) {
            instruments.add(PatternManager.getInstance().createTrack(id));
        }
        // Only one volume is changed, so the check shows that each row copies its own instrument's
        // volume.
        instruments.get(1).setVolume(0.3f);
        // The 3 comes back as getMode; the 100 is not checked here.
        PatternConfig pattern = PatternRandomizer.createRandom(instruments, 100, 3);
        assertEquals(3, pattern.getMode());
        assertEquals(1, pattern.getMeasure());
        assertEquals(instruments.size(), pattern.getPatternInstruments().size());
        for (int i = 0; i < instruments.size(); i++) {
            PatternInstrument row = pattern.getPatternInstruments().get(i);
            assertEquals(instruments.get(i).getMidiNote(), row.getId());
            assertEquals(instruments.get(i).getVolume(), row.getVolume(), 0f);
            assertEquals(12, row.getSteps().length);
        }
        // An empty instrument list yields null, not an empty pattern.
        assertNull(PatternRandomizer.createRandom(new ArrayList<>(), 100, 4));
    }
}

/*
 * Covers the store of user works. saveWork writes a kit under a name with a measure count,
 * listWorks returns the stored file names, loadWork reads the rows back as UserWorkInstrument, and
 * deleteWork removes the file. Both tests share UserWorkManager's singleton and read Robolectric's
 * latest toast to see the message shown for a refused or failed call.
 */
package com.minovex.dm.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.minovex.dm.drumkit.Instrument;
import com.minovex.dm.model.UserWorkInstrument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UserWorkManagerTest {
    private final UserWorkManager manager = UserWorkManager.getInstance();

    @Test
    public void savedWorkIsListedLoadsBackAndDeletes() {
        Instrument kick = PatternManager.getInstance().createTrack(135);
        // 32 steps match 2 measures of 4/4 (4*4*2), the measure count passed to saveWork.
        kick.setSteps(DrumSoundPlayerTest.steps(32, 0, 8, 16));
        kick.setVolume(0.75f);
        Instrument hat = PatternManager.getInstance().createTrack(132);
        hat.setSteps(DrumSoundPlayerTest.steps(32, 2, 31));
        manager.saveWork(new ArrayList<>(Arrays.asList(kick, hat)), "groove", 2);
        // The stored name gains a .json suffix; deleteWork takes that file name, while loadWork
        // takes the bare name.
        assertEquals(Collections.singletonList("groove.json"), manager.listWorks());

        ArrayList<UserWorkInstrument> work = manager.loadWork("groove");
        assertEquals(2, work.size());
        assertEquals(135, work.get(0).getId());
        // Each loaded row carries the measure count the work was saved with.
        assertEquals(2, work.get(0).getMeasure());
        assertEquals(0.75f, work.get(0).getVolume(), 0f);
        int[] hatSteps = new int[32];
        hatSteps[2] = hatSteps[31] = 1;
        // Steps come back as an int array with 1 wherever a step was checked and 0 elsewhere.
        assertArrayEquals(hatSteps, work.get(1).getSteps());

        // A second save under the same name keeps the first work.
        manager.saveWork(new ArrayList<>(Collections.singletonList(hat)), "groove", 1);
        assertEquals("A work with this name already exists", ShadowToast.getTextOfLatestToast());
        // The refused save leaves the two-row work in place rather than overwriting it with one
        // row.
        assertEquals(2, manager.loadWork("groove").size());

        assertTrue(manager.deleteWork("groove.json"));
        // With no works left, listWorks gives null rather than an empty list, and a second delete
        // reports false.
        assertNull(manager.listWorks());
        assertFalse(manager.deleteWork("groove.json"));
    }

    @Test
    public void loadingAWorkThatIsNotThereSaysSo() {
        assertNull(manager.loadWork("nothing"));
        assertEquals("Work not found", ShadowToast.getTextOfLatestToast());
    }
}

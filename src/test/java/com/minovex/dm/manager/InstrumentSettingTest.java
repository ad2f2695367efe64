/*
 * Exercises the shared InstrumentSetting singleton: restoring a kit saved as JSON in the file
 * cache, mapping every MIDI id to an instrument class and a genre from the music_genre array, and
 * moving instruments between the placed kit and the pool of unplaced ones. Every track is built
 * through PatternManager.createTrack, so the id is what links saved beans, the catalog and the
 * genre lists. The third test calls initialInstruments before it counts anything, which fixes the
 * singleton's lists to a known two-track kit.
 */
package com.minovex.dm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.minovex.dm.base.App;
import com.minovex.dm.drumkit.Instrument;
import com.minovex.dm.model.InstrumentBean;
import com.minovex.dm.utils.FileCache;
import com.minovex.dm.utils.GsonUtil;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstrumentSettingTest {
    /**
     * This field only names the shared instance, so whatever one test leaves in it is still there
     * when the next test reads it.
     */
    private final InstrumentSetting setting = InstrumentSetting.INSTANCE;

    @Test
    public void savedKitIsRecoveredAsTheSameInstruments() {
        // Built and saved the way MainActivity.initInstruments and saveMachineData do it.
        ArrayList<Instrument> kit = new ArrayList<>();
        // The last id, 204, lies above the 203 catalog keys checked in the next test, so the saved
        // kit also covers an id that createTrack builds but getAllInstrumentMap does not hold.
        int[] ids = {6, 7, 9, 4, 10, 204};
        for (int i = 0; i < ids.length; i++) {
            Instrument instrument = PatternManager.getInstance().createTrack(ids[i]);
            // Distinct volumes 0.1 to 0.6 make the index-by-index check catch a reordered
            // recovery, not just a wrong count.
            instrument.setVolume(0.1f * (i + 1));
            // Each track gets 16 steps with two checked, at i and i+3, so track 2 has steps 2 and
            // 5 on and no two rows are alike.
            instrument.setSteps(DrumSoundPlayerTest.steps(16, i, i + 3));
            kit.add(instrument);
        }
        ArrayList<InstrumentBean> beans = new ArrayList<>();
        for (Instrument instrument : kit) {
            InstrumentBean bean = new InstrumentBean();
            // The bean id is the MIDI note, the same number createTrack took, so the saved list
            // names each instrument by the key it was built from.
            bean.setId(instrument.getMidiNote());
            bean.setVolume(instrument.getVolume());
            bean.setSteps(instrument.getSteps());
            beans.add(bean);
        }
        // The test writes to the same cache key that recover reads, in the same JSON form; under
        // any other key recover would find nothing.
        FileCache.get(App.getContext()).put("key_machine_data", GsonUtil.toJson(beans));

        ArrayList<Instrument> recovered = setting.recover();
        assertEquals(kit.size(), recovered.size());
        for (int i = 0; i < kit.size(); i++) {
            Instrument saved = kit.get(i);
            Instrument back = recovered.get(i);
            // Instruments are compared by class and state rather than identity.
            assertEquals(saved.getClass(), back.getClass());
            assertEquals(saved.getVolume(), back.getVolume(), 0f);
            // Only 16 steps are compared, the length every saved row was given.
            for (int s = 0; s < 16; s++) {
                assertEquals(saved.getSteps().get(s).isChecked(), back.getSteps().get(s).isChecked());
            }
        }

        // With the key cleared, recover must give an empty list; a null return would fail here
        // with an exception.
        FileCache.get(App.getContext()).put("key_machine_data", null);
        assertTrue(setting.recover().isEmpty());
    }

    @Test
    public void everyIdComesBackAsItsInstrumentAndGenre() {
        // Genre names come from the string resources, so the checks follow whatever genres the app
        // defines.
        List<String> genres = Arrays.asList(App.getContext().getResources().getStringArray(R.array.music_genre));
        HashMap<Integer, Instrument> catalog = setting.getAllInstrumentMap();
        // The catalog holds 203 instruments, keyed 1 to 203, as the comparison in the loop relies
        // on.
        assertEquals(203, catalog.size());
        // Ids run past the catalog up to 220; ids 204 to 220 must still build a track with that
        // MIDI note and a known genre, but they have no catalog entry to compare with.
        for (int id = 1; id <= 220; id++) {
            Instrument track = PatternManager.getInstance().createTrack(id);
            assertEquals(id, track.getMidiNote());
            // The sound key serves as the genre name, and the class name is the failure message,
            // so a bad id points at its class.
            assertTrue(track.getClass().getSimpleName(), genres.contains(track.getSoundKey()));
            if (id <= 203) {
                assertEquals(catalog.get(id).getClass(), track.getClass());
            }
        }
        // Every genre must offer at least one instrument across the whole catalog.
        for (String genre : genres) {
            assertFalse(genre, setting.getInstrumentsForAllGenre(genre).isEmpty());
        }
    }

    @Test
    public void addingAndDeletingMovesAnInstrumentBetweenTheLists() {
        // Collects each Boolean the left-drum listener reports; the last entry is the latest
        // state.
        List<Boolean> reports = new ArrayList<>();
        setting.setLeftDrumChangeListener(reports::add);
        ArrayList<Instrument> current = new ArrayList<>();
        current.add(PatternManager.getInstance().createTrack(6));
        current.add(PatternManager.getInstance().createTrack(7));
        // With ids 6 and 7 placed, 201 of the 203 instruments are left, 8 of them in Basic.
        setting.initialInstruments(current);
        assertEquals(201, setting.getLeftInstrumentMap().size());
        assertEquals(8, setting.getInstrumentsForGenre("Basic").size());

        // Taken from the catalog map, so the same object moves between the lists and assertSame
        // below can hold.
        Instrument crash = setting.getAllInstrumentMap().get(2);
        setting.addInstrument(crash);
        assertFalse(setting.getLeftInstrumentMap().containsKey(2));
        // getInstrumentsForGenre lists only the unplaced instruments of a genre, while
        // getInstrumentsForAllGenre lists the whole genre, placed or not.
        assertFalse(setting.getInstrumentsForGenre("Basic").contains(crash));
        assertTrue(setting.getInstrumentsForAllGenre("Basic").contains(crash));

        setting.deleteInstrument(crash);
        // A second delete of the same instrument must not add it twice: the pool keeps 201 entries
        // and the very same object under key 2.
        setting.deleteInstrument(crash);
        assertSame(crash, setting.getLeftInstrumentMap().get(2));
        assertEquals(201, setting.getLeftInstrumentMap().size());

        // Placing every instrument reports that nothing is left; deleting one reports it back.
        for (Instrument instrument : new ArrayList<>(setting.getLeftInstrumentMap().values())) {
            setting.addInstrument(instrument);
        }
        // FALSE is reported once the left map is empty.
        assertEquals(Boolean.FALSE, reports.get(reports.size() - 1));
        setting.deleteInstrument(crash);
        assertEquals(Boolean.TRUE, reports.get(reports.size() - 1));
        // Replacing takes crash out of the pool and returns track 6 to it, so 6 is the only key
        // left.
        setting.replaceInstrument(crash, current.get(0));
        assertEquals(Arrays.asList(6), new ArrayList<>(setting.getLeftInstrumentMap().keySet()));
    }
}

/*
 * Tests DrumSoundPlayer's step clock and sample playback against Robolectric's SoundPool shadow,
 * whose recorded playbacks show which samples played and at what volume. The two tracks come from
 * PatternManager.createTrack with ids 1 and 6 and play R.raw.kick and R.raw.snare. The io
 * scheduler is swapped for trampoline, so sample loading finishes inside setUp. The clock runs on
 * the main looper, so idleFor moves it forward in virtual time.
 */
package com.minovex.dm.manager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.minovex.dm.base.App;
import com.minovex.dm.drumkit.Instrument;
import com.minovex.dm.model.Step;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrumSoundPlayerTest {
    /**
     * createTrack(1) and playInstrument(1) refer to the same note, which plays R.raw.kick.
     */
    private final Instrument kick = PatternManager.getInstance().createTrack(1);
    private final Instrument snare = PatternManager.getInstance().createTrack(6);
    private final ArrayList<Instrument> instruments = new ArrayList<>(Arrays.asList(kick, snare));
    private DrumSoundPlayer player;
    private ShadowSoundPool pool;

    /**
     * Builds count unchecked steps and checks the given indexes; an index at or past count throws.
     */
    static List<Step> steps(int count, int... checked) {
        List<Step> steps = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            steps.add(new Step());
        }
        for (int index : checked) {
            steps.get(index).setChecked(true);
        }
        return steps;
    }

    @Before
    public void setUp() {
        // The samples load on the io scheduler; run that load in place.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        player = new DrumSoundPlayer(App.getContext(), instruments);
        player.initSoundPool();
        // The player's private soundPool field is read by reflection to reach its shadow.
        pool = Shadow.extract(ReflectionHelpers.getField(player, "soundPool"));
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so the trampoline does not carry into other tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void stepClockPlaysCheckedNotesAtTheTempoAndLoops() {
        // Kick sounds on steps 0 and 16 of 32, snare on step 4 at half volume.
        kick.setSteps(steps(32, 0, 16));
        snare.setSteps(steps(32, 4));
        snare.setVolume(0.5f);
        player.setMeasures(2);
        player.setTickDelay(120);
        List<Integer> played = new ArrayList<>();
        // Plays the checked notes of each step as MainActivity's BeatListener does.
        player.setBeatListener(new DrumSoundPlayer.BeatListener() {
            @Override
            public void onStep(int step) {
                played.add(step);
                for (Instrument instrument : instruments) {
                    if (instrument.getSteps().get(step).isChecked()) {
                        player.playInstrument(instrument.getMidiNote());
                    }
                }
            }

            @Override
            public void onFinished() {
            }
        });
        player.startMetronome();

        // 125 ms a step at 120 bpm: steps 0 to 16 within 2 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Steps fire at 0, 125, up to 2000 ms, 17 in all, so the first one fires at once; the kick
        // on steps 0 and 16 gives 2 playbacks.
        assertEquals(17, played.size());
        assertEquals(2, pool.getResourcePlaybacks(R.raw.kick).size());
        // The snare's 0.5 reaches the pool as the playback's left volume.
        assertEquals(0.5f, pool.getResourcePlaybacks(R.raw.snare).get(0).leftVolume, 0f);

        // Two measures are 32 steps; the 33rd is step 0 again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(33, played.size());
        assertEquals(Integer.valueOf(0), played.get(32));
        // The kick on step 0 of the second pass adds a third playback.
        assertEquals(3, pool.getResourcePlaybacks(R.raw.kick).size());

        player.stopMetronome();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        // After stopMetronome no step fires, however long the looper runs.
        assertEquals(33, played.size());
    }

    @Test
    public void volumeChangesApplyAndUnknownNotesStaySilent() {
        // Note 99 belongs to no track: playing it plays nothing, and its volume reads as -1.
        player.playInstrument(99);
        assertEquals(-1f, player.getInstrumentVolume(99), 0f);
        assertTrue(pool.getResourcePlaybacks(R.raw.kick).isEmpty());

        player.setInstrumentVolume(1, 0.25f);
        player.playInstrument(1);
        // The new volume shows on the playback's right channel.
        assertEquals(0.25f, pool.getResourcePlaybacks(R.raw.kick).get(0).rightVolume, 0f);

        // After the kick track is unloaded, note 1 adds no playback, so the count stays at one.
        player.unloadInstrument(kick);
        player.playInstrument(1);
        assertEquals(1, pool.getResourcePlaybacks(R.raw.kick).size());
    }

    @Test
    public void aPreviewPlaysItsOwnSampleWhileTheKitIsStillLoading() {
        // playSoundAsync queues clap and plays it once that resource's load completes; the kick
        // finishing first must not trigger it.
        player.playSoundAsync(R.raw.clap);
        // A kit sample finishes loading before the preview's sample does.
        pool.notifyResourceLoaded(R.raw.kick, true);
        assertTrue(pool.getResourcePlaybacks(R.raw.kick).isEmpty());
        pool.notifyResourceLoaded(R.raw.clap, true);
        assertTrue(pool.wasResourcePlayed(R.raw.clap));

        // The kit stays playable after the preview.
        player.playInstrument(1);
        assertEquals(1, pool.getResourcePlaybacks(R.raw.kick).size());
    }

    @Test
    public void withoutLoopingTheClockStopsAfterTheLastStep() {
        int[] counts = new int[2];
        // With 3 beats a measure and looping off, the clock fires 12 steps and then onFinished
        // once; running 10 s shows that it does not start again.
        player.setBeatsPerMeasure(3);
        player.setLooping(false);
        player.setBeatListener(new DrumSoundPlayer.BeatListener() {
            @Override
            public void onStep(int step) {
                counts[0]++;
            }

            @Override
            public void onFinished() {
                counts[1]++;
            }
        });
        player.startMetronome();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(12, counts[0]);
        assertEquals(1, counts[1]);
    }
}

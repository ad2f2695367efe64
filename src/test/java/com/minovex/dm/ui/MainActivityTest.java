/*
 * Drives the drum machine screen through ScreenTest: it taps sequencer steps, clicks controls,
 * advances the main looper's clock, and reads back views, private fields and preferences. The
 * tests cover the step grid, playback and its timing, tempo limits, the time-signature and measure
 * drawer, the back-key order, the promo panel and overlay, and what survives a restart. Timing
 * assertions use a step length of 15000 / BPM milliseconds: 250 ms at 60 BPM and 241 ms at 62. Row
 * 4 serves as the row whose playback highlight is read.
 */
package com.minovex.dm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.SoundPool;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.minovex.dm.AppConfig;
import com.minovex.dm.drumkit.Instrument;
import com.minovex.dm.manager.DrumSoundPlayer;
import com.minovex.dm.utils.PrefUtil;
import com.minovex.dm.widget.DrumSequencerView;
import com.minovex.dm.widget.LongPressImageButton;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ScreenTest {

    /**
     * Reports whether playback is on this step; isChecked reports whether a note is set there.
     */
    private static boolean playing(DrumSequencerView row, int step) {
        return row.getSequence().get(step).isPlaying();
    }

    @Test
    public void tappingAStepTurnsItOnAndOff() {
        start();
        DrumSequencerView first = row(0);
        tap(first, 0);
        tap(first, 5);
        tap(row(3), 15);
        assertTrue(first.getSequence().get(0).isChecked());
        assertTrue(first.getSequence().get(5).isChecked());
        assertTrue(row(3).getSequence().get(15).isChecked());
        tap(first, 5);
        assertFalse(first.getSequence().get(5).isChecked());
        // A tap below the row is outside it and changes nothing.
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                first.getSequence().get(1).rect.centerX(), first.getHeight() * 3, 0));
        assertFalse(first.getSequence().get(1).isChecked());
    }

    @Test
    public void playPauseStopAndRewindHighlightTheStepAndPlayCheckedNotes() throws Exception {
        start();
        tap(row(0), 0);
        tap(row(1), 1);
        List<Instrument> kit = kit();
        // Reads the player's private fields, then waits until its soundIds map has one entry per
        // instrument, so the wasResourcePlayed checks run against loaded sounds.
        DrumSoundPlayer player = (DrumSoundPlayer) field(activity, "playbackManager");
        Map<?, ?> loaded = (Map<?, ?>) field(player, "soundIds");
        waitFor(() -> loaded.size() == kit.size());
        ShadowSoundPool pool = shadowOf((SoundPool) field(player, "soundPool"));

        // Play starts on step 0 at once: row 0's checked step 0 plays, while row 1's note on step
        // 1 has not played yet.
        click(R.id.play);
        assertEquals(R.drawable.ic_pause, playIcon());
        assertTrue(playing(row(4), 0));
        assertTrue(pool.wasResourcePlayed(kit.get(0).getSoundRes()));
        assertFalse(pool.wasResourcePlayed(kit.get(1).getSoundRes()));
        // At the saved 60 BPM a step lasts 250 ms.
        idle(250);
        assertTrue(playing(row(4), 1));
        assertFalse(playing(row(4), 0));
        assertTrue(pool.wasResourcePlayed(kit.get(1).getSoundRes()));

        // Pausing keeps the highlight on step 1 even after 1000 ms; resuming moves straight on to
        // step 2.
        click(R.id.play);
        assertEquals(R.drawable.ic_play, playIcon());
        idle(1000);
        assertTrue(playing(row(4), 1));
        click(R.id.play);
        assertTrue(playing(row(4), 2));

        // Stop clears the highlight from every step, and the next play starts again from step 0.
        click(R.id.stop);
        assertEquals(R.drawable.ic_play, playIcon());
        for (int step = 0; step < 16; step++) {
            assertFalse(playing(row(4), step));
        }
        click(R.id.play);
        assertTrue(playing(row(4), 0));
    }

    @Test
    public void tempoButtonsStepTheTempoAndRepeatWhileHeld() throws Exception {
        start();
        DrumSoundPlayer player = (DrumSoundPlayer) field(activity, "playbackManager");
        // From the default 60, two adds give 62 and one decrease gives 61; tickDelay is then 15000
        // / 61 = 245 with integer division.
        click(R.id.addBeat);
        click(R.id.addBeat);
        assertEquals("62", text(R.id.beatCount));
        click(R.id.decreaseBeat);
        assertEquals("61", text(R.id.beatCount));
        assertEquals(15000 / 61, field(player, "tickDelay"));

        // Held down, the button repeats until it is let go; the tempo never passes 240.
        LongPressImageButton add = view(R.id.addBeat);
        // The repeat runs in real time while the button is held, so the test sleeps instead of
        // idling and only checks that the tempo rose without going past 240.
        add.setPressed(true);
        add.performLongClick();
        Thread.sleep(50);
        add.setPressed(false);
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        int held = Integer.parseInt(text(R.id.beatCount));
        assertTrue(held > 61 && held <= 240);
    }

    @Test
    public void tempoStopsAtOne() {
        // With the saved tempo preset to 2, two decreases stop at 1 rather than reaching 0.
        PrefUtil.putInt("key_beat_count", 2);
        start();
        click(R.id.decreaseBeat);
        click(R.id.decreaseBeat);
        assertEquals("1", text(R.id.beatCount));
    }

    @Test
    public void tempoDialogTakes1To240AndRefusesOtherValues() {
        start();
        // The dialog opens showing the current tempo of 60.
        click(R.id.beatCount);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.beatView);
        assertEquals("60", input.getText().toString());
        // Both 300 and 0 are refused with the same toast, and the dialog stays open.
        for (String wrong : new String[]{"300", "0"}) {
            input.setText(wrong);
            dialog.findViewById(R.id.ok).performClick();
            assertEquals("Please enter a value from 1 to 240", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        // The input last held "0", so one add gives "1".
        dialog.findViewById(R.id.ib_add_beat).performClick();
        assertEquals("1", input.getText().toString());
        input.setText("120");
        dialog.findViewById(R.id.ok).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("120", text(R.id.beatCount));
    }

    @Test
    public void anOpenTempoDialogStillSetsTheTempoAfterTheScreenIsRecreated() {
        start();
        click(R.id.beatCount);
        // The screen is recreated while the dialog is open; the dialog's add turns 60 into 61, and
        // OK still updates the new screen's tempo.
        recreate();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ib_add_beat).performClick();
        assertEquals("61", ((EditText) dialog.findViewById(R.id.beatView)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("61", text(R.id.beatCount));
    }

    /**
     * Asserts that every sequencer row holds the given number of steps.
     */
    private void eachRowHas(int steps) {
        for (int i = 0; i < rowCount(); i++) {
            assertEquals(steps, row(i).getSequence().size());
        }
    }

    @Test
    public void drawerChangesTimeSignatureAndMeasures() {
        // The drawer must finish sliding before isDrawerOpen is true, hence settleDrawer.
        start();
        click(R.id.menu);
        settleDrawer();
        assertTrue(((DrawerLayout) view(R.id.drawerLayout)).isDrawerOpen(Gravity.START));
        click(R.id.mode);
        assertEquals(View.VISIBLE, view(R.id.nextView).getVisibility());
        click(R.id.threeMode);
        assertEquals("3/4", text(R.id.modeTv));
        // Rows hold 4 steps per beat times beats per measure times measures: 3/4 with one measure
        // gives 12, two more measures give 36, and 4/4 with one measure gives 16.
        eachRowHas(12);
        click(R.id.measureAdd);
        click(R.id.measureAdd);
        assertEquals("3", text(R.id.measureTv));
        eachRowHas(36);
        // From 3 measures, three adds stop at 5, so measures are capped at 5 and rows hold 5 × 12
        // = 60 steps.
        for (int i = 0; i < 3; i++) {
            click(R.id.measureAdd);
        }
        assertEquals("5", text(R.id.measureTv));
        eachRowHas(60);
        click(R.id.fourMode);
        assertEquals("4/4", text(R.id.modeTv));
        // Five decreases from 5 stop at 1.
        for (int i = 0; i < 5; i++) {
            click(R.id.measureDecrease);
        }
        assertEquals("1", text(R.id.measureTv));
        eachRowHas(16);
    }

    /**
     * Repeat starts checked; after 16 steps of 250 ms, playback wraps back to step 0.
     */
    @Test
    public void withoutRepeatPlaybackStopsAfterTheLastStep() {
        start();
        CheckBox repeat = view(R.id.repeat);
        assertTrue(repeat.isChecked());
        click(R.id.play);
        idle(250 * 16);
        assertTrue(playing(row(0), 0));
        // Turning repeat off mid-play is saved at once as key_repeat_able false.
        repeat.performClick();
        assertFalse(PrefUtil.getBoolean("key_repeat_able", true));
        // After 14 more steps the highlight is on step 14; the next tick ends playback, so the
        // icon reverts and step 15 is never highlighted.
        idle(250 * 14);
        assertTrue(playing(row(0), 14));
        idle(250);
        assertEquals(R.drawable.ic_play, playIcon());
        assertFalse(playing(row(0), 15));
        // Another step later nothing has restarted at step 0.
        idle(250);
        assertFalse(playing(row(0), 0));
    }

    @Test
    public void backClosesTheDrawerThenThePromoPanelThenExitsOnASecondPress() {
        // Back closes the open drawer first, then hides the promo panel, then shows a toast, and
        // only the fourth press finishes the screen.
        start();
        click(R.id.menu);
        settleDrawer();
        assertTrue(((DrawerLayout) view(R.id.drawerLayout)).isDrawerOpen(Gravity.START));
        activity.onBackPressed();
        settleDrawer();
        assertFalse(((DrawerLayout) view(R.id.drawerLayout)).isDrawerOpen(Gravity.START));
        click(R.id.title_icon);
        activity.onBackPressed();
        assertEquals(View.GONE, view(R.id.promoterContainer).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void promoPanelOpensTheThreeStoreLinks() {
        start();
        click(R.id.title_icon);
        assertEquals(View.VISIBLE, view(R.id.promoterContainer).getVisibility());
        // The package IDs each tile is expected to open, as the id query parameter of a market
        // URI.
        String[] apps = {"drawing.lessons.sketch.how.to.draw.portrait", "easy.drum.set.free.finger.drums.kit",
                "real.guitar.learn.chords.tuner.play.songs.tiles.pocket.rhythm.game"};
        int[] tiles = {R.id.promoterView1, R.id.promoterView2, R.id.promoterView3};
        for (int i = 0; i < tiles.length; i++) {
            click(tiles[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("market", intent.getData().getScheme());
            assertEquals(apps[i], intent.getData().getQueryParameter("id"));
        }
        click(R.id.closePromoterView);
        assertEquals(View.GONE, view(R.id.promoterContainer).getVisibility());
    }

    /**
     * Builds a launch intent with key_is_show_link_ad set, which the promo overlay tests use.
     */
    private Intent linkAdIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("key_is_show_link_ad", true);
    }

    @Test
    public void promoOverlayShowsWhenAskedForAndClosesToLandscape() {
        AppConfig.INSTANCE.addLaunchNumber();
        start(linkAdIntent());
        // While the overlay is up the screen asks for portrait; once it closes it asks for sensor
        // landscape.
        assertEquals(View.VISIBLE, view(R.id.main_ads).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        click(R.id.ad_btn);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("link.paint.pixel.number.draw.jigsaw.block.puzzle", store.getData().getQueryParameter("id"));
        assertEquals(View.GONE, view(R.id.main_ads).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void promoOverlayClosesWithTheSkipControlOnceItIsOffered() throws Exception {
        AppConfig.INSTANCE.addLaunchNumber();
        start(linkAdIntent());
        View skip = view(R.id.img_skip_frame);
        // When adType is 0 the overlay plays a video, and the skip frame appears only after the
        // video's countdown has run 6000 ms of the 12000 ms duration.
        if ((int) field(activity, "adType") == 0) {
            // The length a player reports once the video is prepared, which the progress bar reads.
            shadowOf((VideoView) view(R.id.pre_video)).setDuration(12000);
            // The video offers the skip control only after its countdown.
            assertEquals(View.VISIBLE, view(R.id.skip_video).getVisibility());
            assertTrue(skip.getVisibility() != View.VISIBLE);
            idle(6000);
            assertEquals(View.INVISIBLE, view(R.id.skip_video).getVisibility());
        }
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        // If the overlay is still visible after the first skip, the static picture is showing and
        // a second skip closes it.
        if (view(R.id.main_ads).getVisibility() == View.VISIBLE) {
            // A skip during the video shows the picture first; the next one closes.
            assertEquals(View.VISIBLE, view(R.id.ad_static).getVisibility());
            skip.performClick();
        }
        assertEquals(View.GONE, view(R.id.main_ads).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void promoOverlayWaitsForASecondLaunchAndShowsOnceADay() throws Exception {
        // First launch: the overlay stays hidden; second launch: it shows; third launch the same
        // day: hidden again.
        start(linkAdIntent());
        assertEquals(View.GONE, view(R.id.main_ads).getVisibility());
        destroy();
        start(linkAdIntent());
        assertEquals(View.VISIBLE, view(R.id.main_ads).getVisibility());
        destroy();
        start(linkAdIntent());
        assertEquals(View.GONE, view(R.id.main_ads).getVisibility());
    }

    @Test
    public void kitTempoMeasuresAndSignatureComeBackAfterARestart() throws Exception {
        // Sets two steps, raises the tempo to 62, and picks 3/4 in two measures, then sets step
        // 20, which exists only in the second measure.
        start();
        tap(row(0), 2);
        tap(row(4), 7);
        click(R.id.addBeat);
        click(R.id.addBeat);
        chooseThreeFourInTwoMeasures();
        tap(row(1), 20);
        // Records the instrument classes in order so the restored kit can be compared with them.
        List<Class<?>> kit = new ArrayList<>();
        for (Instrument instrument : kit()) {
            kit.add(instrument.getClass());
        }
        // destroy() waits for the background save, so the next start reads the saved state.
        destroy();

        start();
        assertEquals("62", text(R.id.beatCount));
        assertEquals("2", text(R.id.measureTv));
        assertEquals("3/4", text(R.id.modeTv));
        // 3/4 across 2 measures restores 24 steps per row.
        eachRowHas(24);
        List<Class<?>> restored = new ArrayList<>();
        for (Instrument instrument : kit()) {
            restored.add(instrument.getClass());
        }
        assertEquals(kit, restored);
        assertTrue(row(1).getSequence().get(20).isChecked());
        assertTrue(row(0).getSequence().get(2).isChecked());
        assertTrue(row(4).getSequence().get(7).isChecked());
        // The saved tempo drives playback from the start: at 62 BPM a step lasts 241 ms.
        click(R.id.play);
        idle(241);
        assertTrue(playing(row(0), 1));
    }
}

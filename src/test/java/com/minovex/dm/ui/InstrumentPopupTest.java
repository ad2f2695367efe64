/*
 * Drives the main screen's instrument popup through its views: genre tabs, instrument rows with
 * lock badges, and the per-track settings sheet. start, click, view, kit, rowCount and
 * watchRewardedAd are inherited from ScreenTest; the popup itself is read from the activity's
 * private popupWindow field, and each tap is followed by idling the main looper so pending UI work
 * runs before the asserts. A locked row opens either through watchRewardedAd or, in A/B group A,
 * through a subscription badge that starts SubActivity; both A/B tests join their group before
 * start.
 */
package com.minovex.dm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.minovex.dm.drumkit.Instrument;
import com.minovex.dm.manager.DrumSoundPlayer;
import com.minovex.dm.manager.InstrumentSetting;
import com.minovex.dm.ui.activity.SubActivity;
import com.minovex.dm.utils.AbTestUtils;
import com.minovex.dm.utils.abtest.AbTestManager;
import com.minovex.dm.widget.BottomSheetPopup;

import sdk.abtest.core.util.AbUtils;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class InstrumentPopupTest extends ScreenTest {

    private BottomSheetPopup popup() throws Exception {
        // The private popupWindow field is read by reflection, so renaming that field breaks every
        // test here.
        return (BottomSheetPopup) field(activity, "popupWindow");
    }

    /** Taps a genre in the open popup and returns its instrument list. */
    private ViewGroup openGenre(String genre) throws Exception {
        View content = popup().getContentView();
        ViewGroup genres = content.findViewById(R.id.musicGenreContainer);
        // Every tab is scanned and the one whose label matches is clicked; an unknown genre clicks
        // nothing, and the list that was already showing is returned.
        for (int i = 0; i < genres.getChildCount(); i++) {
            View item = genres.getChildAt(i);
            if (genre.equals(((TextView) item.findViewById(R.id.name)).getText().toString())) {
                item.performClick();
            }
        }
        // Runs pending main-looper tasks before the list is read.
        ShadowLooper.idleMainLooper();
        return content.findViewById(R.id.musicListContainer);
    }

    private static boolean shows(View item, int badge) {
        // Badge visibility is how a row shows its lock state.
        return item.findViewById(badge).getVisibility() == View.VISIBLE;
    }

    private static String name(View item) {
        return ((TextView) item.findViewById(R.id.drumName)).getText().toString();
    }

    private void clickIcon(int row) {
        ((ViewGroup) view(R.id.drumIconContainer)).getChildAt(row).findViewById(R.id.drumIcon).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void instrumentsAreAddedFromTheGenrePopup() throws Exception {
        start();
        click(R.id.addDrum);
        ViewGroup analog = openGenre("Analog");
        // The first instrument of a genre is free, so it is enabled and shows no video badge.
        View free = analog.getChildAt(0);
        assertTrue(free.isEnabled());
        assertFalse(shows(free, R.id.watch_video_view));
        // The other instruments of the genre are locked and cannot be picked.
        assertFalse(analog.getChildAt(1).isEnabled());
        assertTrue(shows(analog.getChildAt(1), R.id.watch_video_view));
        free.performClick();
        // Picking an instrument closes the popup, so the second add needs a fresh click.
        assertFalse(popup().isShowing());
        click(R.id.addDrum);
        openGenre("Melodic").getChildAt(0).performClick();
        // The kit starts with five tracks, so two adds give seven, appended in order at indices 5
        // and 6.
        assertEquals(7, rowCount());
        assertEquals(7, kit().size());
        assertEquals("Analog", kit().get(5).getSoundKey());
        assertEquals("Melodic", kit().get(6).getSoundKey());
    }

    @Test
    public void plusRowHidesWhenEveryInstrumentIsPlaced() throws Exception {
        start();
        InstrumentSetting setting = InstrumentSetting.INSTANCE;
        Instrument last = null;
        // Every left instrument except one from Basic is placed directly through the setting; the
        // copy avoids changing the map during iteration.
        for (Instrument left : new ArrayList<>(setting.getLeftInstrumentMap().values())) {
            if (last == null && left.getSoundKey().equals("Basic")) {
                last = left;
            } else {
                setting.addInstrument(left);
            }
        }
        // The plus row still shows while one instrument is left.
        assertEquals(View.VISIBLE, view(R.id.addDrum).getVisibility());
        click(R.id.addDrum);
        View item = openGenre("Basic").getChildAt(0);
        // The remaining Basic instrument is not the free first one, so it is placed by completing
        // the rewarded ad under the instrumentReward key.
        watchRewardedAd("instrumentReward", item.findViewById(R.id.watch_video_view));
        assertEquals(6, rowCount());
        // With nothing left to place, both the plus row and drumBottomFill hide.
        assertEquals(View.GONE, view(R.id.addDrum).getVisibility());
        assertEquals(View.GONE, view(R.id.drumBottomFill).getVisibility());
    }

    @Test
    public void settingsSetTheVolumeSwapPreviewAndDeleteATrack() throws Exception {
        start();
        Instrument first = kit().get(0);
        // Tapping a row's icon opens the settings sheet for that track, titled with its name.
        clickIcon(0);
        View content = popup().getContentView();
        assertEquals(activity.getString(first.getNameRes()), ((TextView) content.findViewById(R.id.drumKind)).getText().toString());
        ((SeekBar) content.findViewById(R.id.drumVolume)).setProgress(40);
        assertEquals(0.4f, first.getVolume(), 0.001f);

        // The kind row reopens the genre list to pick a replacement for this track.
        content.findViewById(R.id.drumKindContainer).performClick();
        View replacement = openGenre("Analog").getChildAt(0);
        DrumSoundPlayer player = (DrumSoundPlayer) field(activity, "playbackManager");
        // The SoundPool shadow lets the test finish a load by hand and ask whether a sound was
        // played.
        ShadowSoundPool pool = shadowOf((SoundPool) field(player, "soundPool"));
        replacement.findViewById(R.id.play).performClick();
        Instrument analog = null;
        for (Instrument instrument : InstrumentSetting.INSTANCE.getInstrumentsForGenre("Analog")) {
            // A row shows only a name, so the instrument is found by matching its name resource
            // among the unplaced Analog instruments.
            if (activity.getString(instrument.getNameRes()).equals(name(replacement))) {
                analog = instrument;
            }
        }
        assertNotNull(analog);
        // Completing the load lets the preview play, which wasResourcePlayed then confirms.
        pool.notifyResourceLoaded(analog.getSoundRes(), true);
        assertTrue(pool.wasResourcePlayed(analog.getSoundRes()));

        // Picking the replacement swaps it in at row 0 and keeps five rows.
        replacement.performClick();
        assertEquals(5, rowCount());
        assertEquals(analog, kit().get(0));

        clickIcon(1);
        // Deleting the second track removes its row and closes the sheet.
        popup().getContentView().findViewById(R.id.deleteDrum).performClick();
        assertEquals(4, rowCount());
        assertFalse(popup().isShowing());
    }

    /** Puts this device in an A/B group of the bundled config ("A" control, "B" test). */
    private static void joinGroup(String group) {
        Context app = RuntimeEnvironment.getApplication();
        // Tries group ids 0 to 99 until the assigned group matches; the bound stops the loop if no
        // id maps to the group, and the assert below then fails.
        for (int id = 0; id < 100 && !group.equals(AbTestUtils.getGroup()); id++) {
            AbUtils.putString(app, "abtest-v4-groupId", String.valueOf(id));
            // As on the first launch of a build, the bundled config is applied to the new id.
            AbUtils.putInt(app, "abtest-v4-last_version_code", 0);
            // Initialising again with the new id is what lets getGroup report it.
            AbTestManager.getInstance().initAbTest(app, false);
        }
        assertEquals(group, AbTestUtils.getGroup());
    }

    @Test
    public void lockedInstrumentsOpenWithARewardedAdOrTheSubscription() throws Exception {
        joinGroup("A");
        start();
        click(R.id.addDrum);
        ViewGroup analog = openGenre("Analog");
        View videoLocked = analog.getChildAt(1);
        String unlocked = name(videoLocked);
        // In group A the last Analog row is locked behind the subscription, as its sub badge
        // shows.
        View subLocked = analog.getChildAt(analog.getChildCount() - 1);
        assertTrue(shows(subLocked, R.id.sub_view));
        assertFalse(subLocked.isEnabled());

        // Row 1 is video-locked; watching the ad places it as the sixth track.
        watchRewardedAd("instrumentReward", videoLocked.findViewById(R.id.watch_video_view));
        assertEquals(6, rowCount());
        assertEquals(unlocked, activity.getString(kit().get(5).getNameRes()));

        click(R.id.addDrum);
        analog = openGenre("Analog");
        analog.getChildAt(analog.getChildCount() - 1).findViewById(R.id.sub_view).performClick();
        // The sub badge starts the subscription screen and dismisses the popup.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(popup().isShowing());
    }

    @Test
    public void inTheTestGroupEveryLockedInstrumentOpensWithAVideo() throws Exception {
        joinGroup("B");
        start();
        click(R.id.addDrum);
        ViewGroup analog = openGenre("Analog");
        // In group B every row from index 1 on offers a video and none offers the subscription.
        for (int i = 1; i < analog.getChildCount(); i++) {
            assertTrue(shows(analog.getChildAt(i), R.id.watch_video_view));
            assertFalse(shows(analog.getChildAt(i), R.id.sub_view));
        }
    }

    @Test
    public void newTagsMarkTheNewestGenresUntilUnlocked() throws Exception {
        start();
        click(R.id.addDrum);
        // Techno is the genre marked new, so every one of its rows shows the tag.
        ViewGroup techno = openGenre("Techno");
        for (int i = 0; i < techno.getChildCount(); i++) {
            assertTrue(shows(techno.getChildAt(i), R.id.newTagView));
        }
        View seen = techno.getChildAt(1);
        String seenName = name(seen);
        // Unlocking one Techno row should clear that row's tag only.
        watchRewardedAd("instrumentReward", seen.findViewById(R.id.watch_video_view));
        assertEquals(6, rowCount());

        click(R.id.addDrum);
        // Analog rows carry no tag, so the tag belongs to certain genres rather than to every row.
        assertFalse(shows(openGenre("Analog").getChildAt(0), R.id.newTagView));
        click(R.id.addDrum);
        techno = openGenre("Techno");
        for (int i = 0; i < techno.getChildCount(); i++) {
            // The expected value is true for every Techno row except the unlocked one.
            assertEquals(!name(techno.getChildAt(i)).equals(seenName), shows(techno.getChildAt(i), R.id.newTagView));
        }
    }
}

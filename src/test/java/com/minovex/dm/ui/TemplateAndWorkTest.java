/*
 * Tests the screen's pattern tools through ScreenTest: random fill, the template dialog with its
 * selected and reward-locked entries, and saving, opening and deleting works. Saved works live in
 * shared storage and outlast a test, so deleteWorks removes every listed work after each one.
 * Saving first needs the storage permissions, which tests either deny through
 * onRequestPermissionsResult or grant up front. Long-running steps such as saving and ad loading
 * are awaited with waitFor.
 */
package com.minovex.dm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minovex.dm.drumkit.Instrument;
import com.minovex.dm.manager.UserWorkManager;
import com.minovex.dm.model.Step;
import com.minovex.dm.utils.FileCache;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TemplateAndWorkTest extends ScreenTest {
    /**
     * Both storage permissions, used for the denied result and for up-front grants.
     */
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** Saved works live in shared storage, so each test removes the ones it made. */
    @After
    public void deleteWorks() {
        // listWorks can return null, in which case there is nothing to delete.
        List<String> works = UserWorkManager.getInstance().listWorks();
        if (works != null) {
            for (String work : works) {
                UserWorkManager.getInstance().deleteWork(work);
            }
        }
    }

    /**
     * Counts checked steps across every row, to tell an empty pattern from a filled one.
     */
    private int checkedSteps() {
        int checked = 0;
        for (int i = 0; i < rowCount(); i++) {
            for (Step step : row(i).getSequence()) {
                checked += step.isChecked() ? 1 : 0;
            }
        }
        return checked;
    }

    @Test
    public void randomPatternFillsTheCurrentTracks() throws Exception {
        start();
        List<Instrument> before = new ArrayList<>(kit());
        chooseThreeFourInTwoMeasures();
        // Random is clicked during playback, so it is expected to stop playback as well.
        click(R.id.play);
        click(R.id.random);
        assertEquals(R.drawable.ic_play, playIcon());
        assertEquals(before.size(), rowCount());
        // Random keeps the same instruments in the same order, compared by MIDI note, and keeps
        // 3/4 but resets to one measure, so each row has 12 steps.
        for (int i = 0; i < before.size(); i++) {
            assertEquals(before.get(i).getMidiNote(), kit().get(i).getMidiNote());
            assertEquals(12, row(i).getSequence().size());
        }
        assertEquals("1", text(R.id.measureTv));
        assertTrue(checkedSteps() > 0);
    }

    /**
     * Opens the template dialog and returns its grid, failing if the dialog did not show.
     */
    private RecyclerView openTemplates() {
        click(R.id.template);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.recyclerView);
    }

    /**
     * Only children that are laid out can be found; a missing name throws an AssertionError.
     */
    private View template(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.templateName)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError(name + " not in the grid");
    }

    private int color(RecyclerView grid, String name) {
        return ((TextView) template(grid, name).findViewById(R.id.templateName)).getCurrentTextColor();
    }

    @Test
    public void templatesApplyAndTheCurrentOneIsMarked() {
        start();
        RecyclerView grid = openTemplates();
        // The grid lays out four template entries.
        assertEquals(4, grid.getChildCount());
        template(grid, "Rock").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(4, rowCount());
        // Rock sets row 0's step 8 and leaves step 1 clear, and its name is stored as
        // key_current_template.
        assertTrue(row(0).getSequence().get(8).isChecked());
        assertFalse(row(0).getSequence().get(1).isChecked());
        assertEquals("Rock", FileCache.get(activity).getAsString("key_current_template"));

        grid = openTemplates();
        // The current template's name uses the selection colour, and the others use a different
        // colour.
        int marked = activity.getResources().getColor(R.color.color_drum_view_select);
        assertEquals(marked, color(grid, "Rock"));
        assertTrue(marked != color(grid, "HipHop"));
        // The "new" template keeps the tracks and only clears their steps.
        template(grid, "New").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(4, rowCount());
        assertEquals(0, checkedSteps());
    }

    @Test
    public void aRewardLockedTemplateOpensAfterTheAd() throws Exception {
        start();
        RecyclerView grid = openTemplates();
        // House starts locked and Rock does not.
        View lock = template(grid, "House").findViewById(R.id.templateLock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals(View.GONE, template(grid, "Rock").findViewById(R.id.templateLock).getVisibility());
        // Watching the patternReward ad unlocks House and applies it directly, giving five rows.
        watchRewardedAd("patternReward", template(grid, "House"));
        assertEquals(View.GONE, template(grid, "House").findViewById(R.id.templateLock).getVisibility());
        assertEquals(5, rowCount());
        // A second click applies House without another ad and records it as the current template.
        template(grid, "House").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("House", FileCache.get(activity).getAsString("key_current_template"));
    }

    private RecyclerView works() {
        return view(R.id.recyclerView);
    }

    private String workAt(int position) {
        return ((TextView) works().getChildAt(position).findViewById(R.id.workName)).getText().toString();
    }

    /**
     * Saves the current pattern under a name; the progress view shows while saving, and the method
     * waits until the dialog closes.
     */
    private void saveAs(String name) throws InterruptedException {
        click(R.id.saveWork);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.editText);
        input.setText(name);
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.saveWork_progress).getVisibility());
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void savingAsksForStorageThenListsTheWork() throws Exception {
        start();
        click(R.id.saveWork);
        // Saving with no permissions requests them with code 1001; denying both opens no
        // SaveWorkDialog.
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1001, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SaveWorkDialog"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Each save follows a change to the pattern, and two saves list two works.
        tap(row(0), 3);
        saveAs("groove");
        tap(row(1), 4);
        saveAs("groove two");
        works().measure(0, 0);
        works().layout(0, 0, 600, 600);
        assertEquals(2, works().getAdapter().getItemCount());
    }

    @Test
    public void anOpenSaveDialogStillSavesAfterTheScreenIsRecreated() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        start();
        click(R.id.saveWork);
        recreate();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("kept");
        dialog.findViewById(R.id.ok).performClick();
        waitFor(() -> !dialog.isShowing());
        // A work named "kept" is stored as "kept.json".
        assertEquals(List.of("kept.json"), UserWorkManager.getInstance().listWorks());
    }

    @Test
    public void savedWorksOpenAndDeleteFromTheDrawer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        start();
        // "beat one" saves row 0's step 3; the pattern is then changed by clearing that step and
        // setting row 2's step 9.
        tap(row(0), 3);
        saveAs("beat one");
        tap(row(0), 3);
        tap(row(2), 9);
        click(R.id.menu);
        click(R.id.userWork);
        settleDrawer();
        assertEquals("beat one", workAt(0));
        // Opening the saved work brings back its steps and drops the later change.
        works().getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(row(0).getSequence().get(3).isChecked());
        assertFalse(row(2).getSequence().get(9).isChecked());

        // Deleting asks for confirmation; once it is confirmed a toast appears, and the list shows
        // its empty-state text as its first child.
        works().getChildAt(0).findViewById(R.id.workDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        ArrayList<View> delete = new ArrayList<>();
        confirm.getWindow().getDecorView().findViewsWithText(delete, "Delete", View.FIND_VIEWS_WITH_TEXT);
        // The title and the positive button both read "Delete"; the button comes last.
        delete.get(delete.size() - 1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Work deleted", ShadowToast.getTextOfLatestToast());
        settleDrawer();
        assertEquals(activity.getString(R.string.no_works), ((TextView) works().getChildAt(0)).getText().toString());
    }
}

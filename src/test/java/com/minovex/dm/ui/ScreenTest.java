package com.minovex.dm.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.minovex.dm.drumkit.Instrument;
import com.minovex.dm.utils.FileCache;
import com.minovex.dm.utils.ads.AdsManager;
import com.minovex.dm.widget.DrumSequencerView;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts MainActivity as the app does and destroys it after each test, so no old screen stays
 * registered on the event bus.
 */
@Config(qualifiers = "w731dp-h411dp-land-hdpi")
public abstract class ScreenTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    protected MainActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @After
    public void finish() throws InterruptedException {
        if (controller != null) {
            destroy();
            FileCache.get(activity).put("key_machine_data", null);
        }
    }

    /** Closes the screen and waits for the kit it saves in the background. */
    protected void destroy() throws InterruptedException {
        FileCache.get(activity).put("key_machine_data", null);
        controller.pause().stop().destroy();
        waitFor(() -> FileCache.get(activity).getAsString("key_machine_data") != null);
    }

    /** Recreates the screen, as the system does on a configuration change. */
    protected void recreate() {
        controller.recreate();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds or five seconds have passed. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Reads a private field, for what the screen keeps to itself (its player, its popup). */
    protected static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Taps a button that shows a rewarded ad once the slot has an ad, then closes the ad after it
     * has run, as a viewer would.
     */
    protected static void watchRewardedAd(String slot, View button) throws InterruptedException {
        waitFor(() -> {
            AdsManager.preload(slot);
            idle(1000);
            return AdsManager.isValid(slot);
        });
        button.performClick();
        idle(1000);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        idle(1000);
    }

    @SuppressWarnings("unchecked")
    protected List<Instrument> kit() throws Exception {
        return (List<Instrument>) field(activity, "instruments");
    }

    /** Picks 3/4 and a second measure in the drawer. */
    protected void chooseThreeFourInTwoMeasures() {
        click(R.id.menu);
        click(R.id.mode);
        click(R.id.threeMode);
        click(R.id.measureAdd);
    }

    /** Lets the main looper's clock run on. */
    protected static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the drawer's slide, which the screen would step on each drawn frame. */
    protected void settleDrawer() {
        DrawerLayout drawer = view(R.id.drawerLayout);
        for (int i = 0; i < 40; i++) {
            idle(16);
            drawer.computeScroll();
        }
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected DrumSequencerView row(int index) {
        LinearLayout grid = view(R.id.drumViewContainer);
        return grid.getChildAt(index).findViewById(R.id.sequencerView);
    }

    protected int playIcon() {
        return shadowOf(((ImageButton) view(R.id.play)).getDrawable()).getCreatedFromResId();
    }

    protected int rowCount() {
        return ((ViewGroup) view(R.id.drumViewContainer)).getChildCount();
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Taps a sequencer row at the centre of a step. */
    protected static void tap(DrumSequencerView row, int step) {
        float x = row.getSequence().get(step).rect.centerX();
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }
}

/*
 * Checks two sequencer widgets in Robolectric's legacy graphics mode. DrumSequencerView must
 * hit-test the step rectangles that setPager produces before any new layout, and IndicatorView
 * with one page must draw only its label "1" at a finite x. Both views are sized by hand with
 * measure and layout because they are never attached to a window.
 */
package com.minovex.dm.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.minovex.dm.drumkit.BoldSnarePad;
import com.minovex.dm.model.Step;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class SequencerWidgetsTest {

    @Test
    public void aStepIsHitRightAfterTheMeasuresChange() {
        DrumSequencerView row = new DrumSequencerView(RuntimeEnvironment.getApplication());
        row.setDrumInstrument(new BoldSnarePad());
        // measure(0, 0) passes UNSPECIFIED specs (mode bits 0), so the row picks its own height,
        // which layout then reuses at a width of 1600.
        row.measure(0, 0);
        row.layout(0, 0, 1600, row.getMeasuredHeight());
        // Two measures before the next layout: the new steps are narrower and a tap must find them.
        row.setPager(2);
        for (int step : new int[]{9, 20, 31}) {
            Step target = row.getSequence().get(step);
            float x = target.rect.centerX();
            // A lone ACTION_UP at the step's centre counts as a tap, and each step hit this way
            // must become checked.
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, target.rect.centerY(), 0));
            assertTrue("step " + step, target.isChecked());
        }
    }

    @Test
    public void theIndicatorLabelsItsOnlyPage() {
        IndicatorView indicator = new IndicatorView(RuntimeEnvironment.getApplication());
        indicator.setPager(1);
        indicator.measure(0, 0);
        indicator.layout(0, 0, 1600, 40);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1600, 40, Bitmap.Config.ARGB_8888));
        indicator.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        // Exactly one text draw: a single page gets a single label.
        assertEquals(1, shadow.getTextHistoryCount());
        assertEquals("1", shadow.getDrawnTextEvent(0).text);
        // isFinite rejects NaN and both infinities, so the label must sit at a real coordinate.
        assertTrue(Float.isFinite(shadow.getDrawnTextEvent(0).x));
    }
}

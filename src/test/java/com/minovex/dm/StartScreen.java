/*
 * Renders MainActivity with native graphics in a landscape hdpi configuration of 731 by 411 dp. It
 * saves the drawn decor view and lists its visible texts, then checks the first screen. That
 * screen must have five drum rows with five matching icons, a beat count of 60, and thirteen
 * controls that lie fully inside the window.
 */
package com.minovex.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minovex.dm.ui.MainActivity;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: launches App and MainActivity, runs the main looper, writes the screen to
 * target/screen.png and prints the texts on it. Run alone with {@code mvn -B test -Dtest=StartScreen}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w731dp-h411dp-land-hdpi")
public class StartScreen {

    @Test
    public void firstScreenShowsTheGridWithTheDefaultKit() throws Exception {
        // setup drives create, start and resume; idling afterwards lets posted work run before
        // anything is drawn or measured.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
        printTexts(root);

        LinearLayout grid = activity.findViewById(R.id.drumViewContainer);
        LinearLayout icons = activity.findViewById(R.id.drumIconContainer);
        // The drum rows and their icons must stay in step, five each.
        assertEquals(5, grid.getChildCount());
        assertEquals(5, icons.getChildCount());
        assertEquals("60", ((TextView) activity.findViewById(R.id.beatCount)).getText().toString());
        Rect screen = new Rect(0, 0, root.getWidth(), root.getHeight());
        // Each control must be shown, have a visible area, and lie wholly inside the window
        // rectangle; the resource entry name in the message tells which one failed.
        for (int id : new int[]{R.id.menu, R.id.title_icon, R.id.template, R.id.random, R.id.clear,
                R.id.saveWork, R.id.play, R.id.stop, R.id.decreaseBeat, R.id.beatCount, R.id.addBeat,
                R.id.addDrum, R.id.indicator}) {
            Rect rect = new Rect();
            View view = activity.findViewById(id);
            assertTrue(activity.getResources().getResourceEntryName(id) + " is on screen",
                    view.isShown() && view.getGlobalVisibleRect(rect) && screen.contains(rect));
        }
    }

    /**
     * Walks the view tree depth first. Any hidden view, or one with no visible area, is skipped
     * along with all its children. Every non-empty TextView, buttons included, prints its text.
     */
    private static void printTexts(View view) {
        Rect rect = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

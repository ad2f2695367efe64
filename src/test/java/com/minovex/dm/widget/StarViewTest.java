/*
 * Builds a StarView from an attribute set (three stars, 4 px apart, two of them filled) and checks
 * its measured size and the colour at the centre of each star. Native graphics mode renders real
 * pixels, and the expected numbers assume each star drawable is 32 px square.
 */
package com.minovex.dm.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StarViewTest {
    @Test
    public void drawsTheRowOfStarsItsAttributesDescribe() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.starEmpty, "@drawable/ic_star_empty")
                .addAttribute(R.attr.starFilled, "@drawable/ic_star_filled")
                .addAttribute(R.attr.starSpacing, "4px")
                .addAttribute(R.attr.starTotal, "3")
                .build();
        StarView view = new StarView(activity, attrs);
        view.setCurrentStarCount(2);

        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Three 32 px stars plus the two 4 px gaps between them: 96 + 8 = 104 px.
        assertEquals(3 * 32 + 2 * 4, view.getMeasuredWidth());
        assertEquals(32, view.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), 32, Bitmap.Config.ARGB_8888);
        view.layout(0, 0, view.getMeasuredWidth(), 32);
        view.draw(new Canvas(bitmap));
        // Star i starts at i × (32 + 4), so the centres are x = 16, 52 and 88; the first two show
        // the filled colour and the third the empty one.
        assertEquals(0xFFC49C00, bitmap.getPixel(16, 16));
        assertEquals(0xFFC49C00, bitmap.getPixel(36 + 16, 16));
        assertEquals(0xFF808080, bitmap.getPixel(72 + 16, 16));
    }
}

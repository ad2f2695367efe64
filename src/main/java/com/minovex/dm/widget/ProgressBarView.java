/*
 * Custom view that draws a pill-shaped track in the normal color. Over it, it draws a fill in the
 * select color whose width is the progress percent of the view width.
 */
package com.minovex.dm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

/**
 * A rounded horizontal bar filled to its progress, 0 to 100.
 */
public class ProgressBarView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Not clamped; values over 100 stretch the fill past the view's right edge, where the view
     * bounds clip it.
     */
    private float progress;

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(getResources().getColor(R.color.color_drum_view_normal));
        fillPaint.setColor(getResources().getColor(R.color.color_drum_view_select));
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // invalidate schedules onDraw, so the new width shows.
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height as the corner radius gives fully round ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // The same rect is reused with only its right edge moved. For example, width 300 and
        // progress 40 give a 120-pixel fill.
        rect.right = getWidth() * progress / 100f;
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
    }
}

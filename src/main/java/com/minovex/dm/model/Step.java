/*
 * One cell of a step grid: whether it is checked, whether it is the cell playing now, and the
 * RectF it occupies on screen.
 */
package com.minovex.dm.model;

import android.graphics.RectF;

public class Step {

    private boolean checked;
    private boolean isPlaying;
    /**
     * Public as well as exposed through accessors; null until setRect is called.
     */
    public RectF rect;

    public Step() {

    }

    public RectF getRect() {
        return rect;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    @Override
    public String toString() {
        // isPlaying is left out of the output.
        return "Step{" +
                "checked=" + checked +
                ", rect=" + rect +
                '}';
    }

    /**
     * Flips checked; isPlaying is not affected.
     */
    public void toggle() {
        this.checked = !this.checked;
    }
}

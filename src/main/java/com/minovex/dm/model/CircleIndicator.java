/*
 * A plain holder: callers write the public x and y fields directly, while checked is read and
 * written only through its accessors.
 */
package com.minovex.dm.model;

/**
 * One dot of the step indicator: its centre and whether it is the current step.
 */
public class CircleIndicator {
    public float x;
    public float y;
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

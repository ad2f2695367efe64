/*
 * Adds measure to the inherited id, volume and steps; setMeasure stores any int as given.
 */
package com.minovex.dm.model;

/**
 * One track of a saved work file: a pattern track plus the work's measure count.
 */
public class UserWorkInstrument extends PatternInstrument {
    private int measure;

    public int getMeasure() {
        return measure;
    }

    public void setMeasure(int measure) {
        this.measure = measure;
    }
}

/*
 * A mutable track record whose steps array is stored and returned by reference, so writing into
 * the returned array changes this object. setVolume and setId accept any value with no range
 * check.
 */
package com.minovex.dm.model;

/**
 * One track of a template or random pattern: instrument id, volume and 0/1 steps.
 */
public class PatternInstrument {
    private int id;
    private float volume;
    private int[] steps;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public int[] getSteps() {
        return steps;
    }

    public void setSteps(int[] steps) {
        this.steps = steps;
    }
}

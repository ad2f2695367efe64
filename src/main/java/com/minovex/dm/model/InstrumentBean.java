/*
 * A mutable holder whose steps field is a List of Step objects, unlike the int array in
 * PatternInstrument. setSteps keeps the caller's list and getSteps returns that same list, so
 * edits through either side affect this track.
 */
package com.minovex.dm.model;

import java.util.List;

/**
 * One track of the kit saved under "key_machine_data": instrument id, volume and steps.
 */
public class InstrumentBean {
    private int id;
    private float volume;
    private List<Step> steps;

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

    public List<Step> getSteps() {
        return steps;
    }

    public void setSteps(List<Step> steps) {
        this.steps = steps;
    }
}

/*
 * Holds one drum pattern's settings: the measure count (1 by default), the mode, the beat and the
 * list of per-instrument patterns, with getters, setters and a toString for logging.
 */
package com.minovex.dm.model;

import java.util.ArrayList;

public class PatternConfig {
    private int measure;
    private ArrayList<PatternInstrument> patterns;
    private int mode;

    public int getBeat() {
        return beat;
    }

    /**
     * Stays 0 until setBeat is called.
     */
    private int beat;

    public PatternConfig() {
        this.measure = 1;
    }

    public int getMeasure() {
        return measure;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Returns the same list as getPatterns, not a copy, and null until setPatterns is called.
     */
    public ArrayList<PatternInstrument> getPatternInstruments() {
        return patterns;
    }

    public ArrayList<PatternInstrument> getPatterns() {
        return patterns;
    }

    public void setBeat(int beat){
        this.beat = beat;
    }

    public void setMeasure(int measure) {
        this.measure = measure;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPatterns(ArrayList<PatternInstrument> patterns) {
        this.patterns = patterns;
    }

    @Override
    public String toString() {
        return "PatternConfig{" +
                "patterns=" + patterns +
                ", mode=" + mode +
                ", beat=" + beat +
                ", measure=" + measure +
                '}';
    }
}

/*
 * Holds two lists of DrumTemplate, threePattern and fourPattern, which are read through getters
 * only; toString prints both.
 */
package com.minovex.dm.model;

import java.util.ArrayList;

public class TemplateConfig {

    private ArrayList<DrumTemplate> threePattern;
    private ArrayList<DrumTemplate> fourPattern;

    public ArrayList<DrumTemplate> getFourPattern() {
        return fourPattern;
    }

    public ArrayList<DrumTemplate> getThreePattern() {
        return threePattern;
    }

    @Override
    public String toString() {
        return "TemplateConfig{" +
                "threePattern=" + threePattern +
                ", fourPattern=" + fourPattern +
                '}';
    }
}

/*
 * Fills a PatternConfig with random on/off steps, one row per instrument. Each row copies the
 * instrument's note as its id and the instrument's volume, and the config is stamped with the
 * tempo and mode.
 */
package com.minovex.dm.utils;

import com.minovex.dm.drumkit.Instrument;
import com.minovex.dm.model.PatternConfig;
import com.minovex.dm.model.PatternInstrument;

import java.util.ArrayList;
import java.util.Random;

/**
 * Makes a one-measure random pattern for the current tracks.
 */
public class PatternRandomizer {
    /**
     * Shared unseeded generator, so each call gives a different pattern.
     */
    private static final Random RANDOM = new Random();

    /**
     * One row per track (its id and volume), mode * 4 random steps each; null without tracks.
     */
    public static PatternConfig createRandom(ArrayList<Instrument> instruments, int bpm, int mode) {
        if (CollectionUtils.isEmpty(instruments)) {
            return null;
        }
        ArrayList<PatternInstrument> patterns = new ArrayList<>();
        for (Instrument instrument : instruments) {
            PatternInstrument pattern = new PatternInstrument();
            pattern.setId(instrument.getMidiNote());
            pattern.setVolume(instrument.getVolume());
            // The step count is mode times four, so mode 4 gives 16 steps. Mode 0 gives empty
            // rows, and a negative mode throws NegativeArraySizeException.
            int[] steps = new int[mode * 4];
            for (int i = 0; i < steps.length; i++) {
                // nextInt(4) is 0 one time in four, so about a quarter of the steps are hits,
                // around 4 of 16.
                steps[i] = RANDOM.nextInt(4) == 0 ? 1 : 0;
            }
            pattern.setSteps(steps);
            patterns.add(pattern);
        }
        PatternConfig config = new PatternConfig();
        config.setMode(mode);
        // The bpm is stored through setBeat.
        config.setBeat(bpm);
        config.setPatterns(patterns);
        return config;
    }
}

package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

/**
 * Builds the Jazz snare track: id 203, snare sample, snare images, and the Jazz step image.
 */
public class JazzSnareDrum extends Instrument {
    public JazzSnareDrum() {
        super(203, "Jazz", R.string.jazz_snare_drum, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_jazz);
    }
}

package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

/**
 * Builds the Melodic bass track: id 33, bass sample, bass images, and the Melodic step image.
 */
public class MelodicBassDrum extends Instrument {
    public MelodicBassDrum() {
        super(33, "Melodic", R.string.melodic_bass_drum, R.raw.bass, R.drawable.ic_bass, R.drawable.sel_bass, R.drawable.step_on_melodic);
    }
}

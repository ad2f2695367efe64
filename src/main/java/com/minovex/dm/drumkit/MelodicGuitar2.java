package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

/**
 * Builds the second Melodic guitar track: id 28, synth sample, synth images, Melodic step image.
 */
public class MelodicGuitar2 extends Instrument {
    public MelodicGuitar2() {
        super(28, "Melodic", R.string.melodic_guitar_2, R.raw.synth, R.drawable.ic_synth, R.drawable.sel_synth, R.drawable.step_on_melodic);
    }
}

package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

/**
 * Builds the Melodic guitar track: id 31, reusing the synth sample and images, Melodic step image.
 */
public class MelodicGuitar extends Instrument {
    public MelodicGuitar() {
        super(31, "Melodic", R.string.melodic_guitar, R.raw.synth, R.drawable.ic_synth, R.drawable.sel_synth, R.drawable.step_on_melodic);
    }
}

package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

/**
 * Builds the second Melodic horn track: id 32, reusing the synth sample and synth images, Melodic
 * step image.
 */
public class MelodicHorn2Drum extends Instrument {
    public MelodicHorn2Drum() {
        super(32, "Melodic", R.string.melodic_horn_2_drum, R.raw.synth, R.drawable.ic_synth, R.drawable.sel_synth, R.drawable.step_on_melodic);
    }
}

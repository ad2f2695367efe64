/*
 * Passes id 26 and label "Melodic" to Instrument, reusing the synth raw and icon resources that
 * the other melodic pads use.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class MelodicSynth2Drum extends Instrument {
    public MelodicSynth2Drum() {
        super(26, "Melodic", R.string.melodic_synth_2_drum, R.raw.synth, R.drawable.ic_synth, R.drawable.sel_synth, R.drawable.step_on_melodic);
    }
}

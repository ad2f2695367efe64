/*
 * Fixes id 30 and label "Melodic" for Instrument, pointing at the shared synth raw file and synth
 * icons.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class MelodicSynthPad extends Instrument {
    public MelodicSynthPad() {
        super(30, "Melodic", R.string.melodic_synth_pad, R.raw.synth, R.drawable.ic_synth, R.drawable.sel_synth, R.drawable.step_on_melodic);
    }
}

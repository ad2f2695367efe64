/*
 * Builds an Instrument with id 25 and label "Melodic"; apart from id and name, its arguments match
 * the other synth pads.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class MelodicSynth3Pad extends Instrument {
    public MelodicSynth3Pad() {
        super(25, "Melodic", R.string.melodic_synth_3_pad, R.raw.synth, R.drawable.ic_synth, R.drawable.sel_synth, R.drawable.step_on_melodic);
    }
}

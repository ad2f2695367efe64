/*
 * Supplies id 212 and label "Melodic" to Instrument, with the same synth raw resource, icons and
 * melodic step drawable as its siblings.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class MelodicSynth4Pad extends Instrument {
    public MelodicSynth4Pad() {
        super(212, "Melodic", R.string.melodic_synth_4_pad, R.raw.synth, R.drawable.ic_synth, R.drawable.sel_synth, R.drawable.step_on_melodic);
    }
}

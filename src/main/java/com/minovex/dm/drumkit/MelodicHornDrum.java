/*
 * Only id 35 and its name string set this apart from the other "Melodic" synth entries, which
 * share every other argument.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class MelodicHornDrum extends Instrument {
    public MelodicHornDrum() {
        super(35, "Melodic", R.string.melodic_horn_drum, R.raw.synth, R.drawable.ic_synth, R.drawable.sel_synth, R.drawable.step_on_melodic);
    }
}

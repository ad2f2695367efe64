/*
 * Gives Instrument id 23, label "Melodic", its own name string, and the synth raw, icon and
 * melodic step resources.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class MelodicOrganDrum extends Instrument {
    public MelodicOrganDrum() {
        super(23, "Melodic", R.string.melodic_organ_drum, R.raw.synth, R.drawable.ic_synth, R.drawable.sel_synth, R.drawable.step_on_melodic);
    }
}

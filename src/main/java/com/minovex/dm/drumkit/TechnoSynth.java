/*
 * Builds a "Techno" Instrument with id 187 from the synth raw and icons that the melodic synth
 * entries also use.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class TechnoSynth extends Instrument {
    public TechnoSynth() {
        super(187, "Techno", R.string.techno_synth, R.raw.synth, R.drawable.ic_synth, R.drawable.sel_synth, R.drawable.step_on_techno);
    }
}

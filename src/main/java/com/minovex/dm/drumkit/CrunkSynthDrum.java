/*
 * Builds the Crunk synth track: id 186, synth sample, synth images, Crunk step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class CrunkSynthDrum extends Instrument {
    public CrunkSynthDrum() {
        super(186, "Crunk", R.string.crunk_synth_drum, R.raw.synth, R.drawable.ic_synth, R.drawable.sel_synth, R.drawable.step_on_crunk);
    }
}

/*
 * Builds the House synth track: id 44, synth sample, synth images, and the House step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HouseSynthPad extends Instrument {
    public HouseSynthPad() {
        super(44, "House", R.string.house_synth_pad, R.raw.synth, R.drawable.ic_synth, R.drawable.sel_synth, R.drawable.step_on_house);
    }
}

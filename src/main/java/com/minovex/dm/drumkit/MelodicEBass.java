package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

/**
 * Builds the Melodic ebass track: id 34, bass sample, bass images, and the Melodic step image.
 */
public class MelodicEBass extends Instrument {
    public MelodicEBass() {
        super(34, "Melodic", R.string.melodic_ebass, R.raw.bass, R.drawable.ic_bass, R.drawable.sel_bass, R.drawable.step_on_melodic);
    }
}

package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

/**
 * Builds the second Melodic ebass track: id 22, bass sample, bass images, and the Melodic step
 * image.
 */
public class MelodicEbass2Drum extends Instrument {
    public MelodicEbass2Drum() {
        super(22, "Melodic", R.string.melodic_ebass_2_drum, R.raw.bass, R.drawable.ic_bass, R.drawable.sel_bass, R.drawable.step_on_melodic);
    }
}

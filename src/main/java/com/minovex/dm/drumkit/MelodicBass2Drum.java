package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

/**
 * Builds the second Melodic bass track: id 27, bass sample, bass images, Melodic step image.
 */
public class MelodicBass2Drum extends Instrument {
    public MelodicBass2Drum() {
        super(27, "Melodic", R.string.melodic_bass_2_drum, R.raw.bass, R.drawable.ic_bass, R.drawable.sel_bass, R.drawable.step_on_melodic);
    }
}

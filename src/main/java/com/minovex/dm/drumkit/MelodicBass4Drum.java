package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

/**
 * Builds the fourth Melodic bass track: id 29, bass sample, bass images, Melodic step image.
 */
public class MelodicBass4Drum extends Instrument {
    public MelodicBass4Drum() {
        super(29, "Melodic", R.string.melodic_bass_4_drum, R.raw.bass, R.drawable.ic_bass, R.drawable.sel_bass, R.drawable.step_on_melodic);
    }
}

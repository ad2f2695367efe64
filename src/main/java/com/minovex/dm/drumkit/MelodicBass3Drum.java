package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

/**
 * Builds the third Melodic bass track: id 24, bass sample, bass images, Melodic step image.
 */
public class MelodicBass3Drum extends Instrument {
    public MelodicBass3Drum() {
        super(24, "Melodic", R.string.melodic_bass_3_drum, R.raw.bass, R.drawable.ic_bass, R.drawable.sel_bass, R.drawable.step_on_melodic);
    }
}

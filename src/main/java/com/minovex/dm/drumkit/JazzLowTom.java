package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

/**
 * Builds the Jazz low tom track: id 199, tom sample, tom images, Jazz step image.
 */
public class JazzLowTom extends Instrument {
    public JazzLowTom() {
        super(199, "Jazz", R.string.jazz_low_tom, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_jazz);
    }
}

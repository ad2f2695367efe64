package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

/**
 * Builds the Jazz high tom track: id 195, tom sample, tom images, Jazz step image.
 */
public class JazzHighTom extends Instrument {
    public JazzHighTom() {
        super(195, "Jazz", R.string.jazz_high_tom, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_jazz);
    }
}

/*
 * Builds the Classic low tom track: id 94, tom sample, tom images, Classic step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class ClassicLowTom extends Instrument {
    public ClassicLowTom() {
        super(94, "Classic", R.string.classic_low_tom, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_classic);
    }
}

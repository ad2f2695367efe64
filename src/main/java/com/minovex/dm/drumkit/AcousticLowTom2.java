/*
 * Acoustic low tom numbered 215; it has the same tom resources as 75 and differs only in its
 * label.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AcousticLowTom2 extends Instrument {
    public AcousticLowTom2() {
        super(215, "Acoustic", R.string.acoustic_low_tom_2, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_acoustic);
    }
}

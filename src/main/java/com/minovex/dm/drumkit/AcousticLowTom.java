/*
 * Acoustic low tom numbered 75; it shares the tom resources used by the acoustic high toms.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class AcousticLowTom extends Instrument {
    public AcousticLowTom() {
        super(75, "Acoustic", R.string.acoustic_low_tom, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_acoustic);
    }
}

/*
 * A "Syber" Instrument with id 68 that reuses the tom raw and icons of the other syber toms.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class SyberLowTom extends Instrument {
    public SyberLowTom() {
        super(68, "Syber", R.string.syber_low_tom, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_syber);
    }
}

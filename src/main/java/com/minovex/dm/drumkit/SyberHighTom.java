/*
 * Supplies id 64 and label "Syber" to Instrument; the tom raw and icons are shared with the other
 * syber toms.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class SyberHighTom extends Instrument {
    public SyberHighTom() {
        super(64, "Syber", R.string.syber_high_tom, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_syber);
    }
}

/*
 * Gives Instrument id 63 and label "Syber", built from the tom raw file, tom icons and syber step
 * drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class SyberMidTomDrum extends Instrument {
    public SyberMidTomDrum() {
        super(63, "Syber", R.string.syber_mid_tom_drum, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_syber);
    }
}

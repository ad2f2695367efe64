/*
 * Builds a "Syber" Instrument with id 65 from the crash raw file, crash icons and syber step
 * drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class SyberCrash2 extends Instrument {
    public SyberCrash2() {
        super(65, "Syber", R.string.syber_crash_2, R.raw.crash, R.drawable.ic_crash, R.drawable.sel_crash, R.drawable.step_on_syber);
    }
}

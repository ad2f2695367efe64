/*
 * Gives Instrument id 67 and label "Syber", sharing the crash raw and icon resources with
 * SyberCrash2.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class SyberCrash extends Instrument {
    public SyberCrash() {
        super(67, "Syber", R.string.syber_crash, R.raw.crash, R.drawable.ic_crash, R.drawable.sel_crash, R.drawable.step_on_syber);
    }
}

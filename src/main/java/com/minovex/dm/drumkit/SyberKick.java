/*
 * Passes id 70, label "Syber", its name string and the kick raw and icon resources to Instrument.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class SyberKick extends Instrument {
    public SyberKick() {
        super(70, "Syber", R.string.syber_kick, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_syber);
    }
}

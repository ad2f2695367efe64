/*
 * Gives Instrument id 129 and label "Rock", sharing the crash raw and icon resources with
 * RockCrashDrum.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class RockCrash2Drum extends Instrument {
    public RockCrash2Drum() {
        super(129, "Rock", R.string.rock_crash_2_drum, R.raw.crash, R.drawable.ic_crash, R.drawable.sel_crash, R.drawable.step_on_rock);
    }
}

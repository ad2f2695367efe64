/*
 * Builds a "Rock" Instrument with id 133 from the crash raw and icon resources and the rock step
 * drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class RockCrashDrum extends Instrument {
    public RockCrashDrum() {
        super(133, "Rock", R.string.rock_crash_drum, R.raw.crash, R.drawable.ic_crash, R.drawable.sel_crash, R.drawable.step_on_rock);
    }
}

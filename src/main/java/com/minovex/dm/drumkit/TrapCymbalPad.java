/*
 * Builds a "Trap" Instrument with id 106 from the same crash raw and icons as TrapCrashPad.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class TrapCymbalPad extends Instrument {
    public TrapCymbalPad() {
        super(106, "Trap", R.string.trap_cymbal_pad, R.raw.crash, R.drawable.ic_crash, R.drawable.sel_crash, R.drawable.step_on_trap);
    }
}

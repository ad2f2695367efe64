/*
 * Gives Instrument id 112 and label "Trap", sharing the crash raw and icon resources with
 * TrapCymbalPad.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class TrapCrashPad extends Instrument {
    public TrapCrashPad() {
        super(112, "Trap", R.string.trap_crash_pad, R.raw.crash, R.drawable.ic_crash, R.drawable.sel_crash, R.drawable.step_on_trap);
    }
}

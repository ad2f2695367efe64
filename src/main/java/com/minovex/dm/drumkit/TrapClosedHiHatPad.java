/*
 * Passes id 108, label "Trap", its name string and the hihat raw file, icons and trap step
 * drawable to Instrument.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class TrapClosedHiHatPad extends Instrument {
    public TrapClosedHiHatPad() {
        super(108, "Trap", R.string.trap_closed_hi_hat_pad, R.raw.hihat, R.drawable.ic_hihat, R.drawable.sel_hihat, R.drawable.step_on_trap);
    }
}

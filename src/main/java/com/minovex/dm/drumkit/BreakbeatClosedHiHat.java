/*
 * Breakbeat closed hi-hat numbered 165, with the hihat raw resource, hihat icons and the breakbeat
 * step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class BreakbeatClosedHiHat extends Instrument {
    public BreakbeatClosedHiHat() {
        super(165, "Breakbeat", R.string.breakbeat_closed_hi_hat, R.raw.hihat, R.drawable.ic_hihat, R.drawable.sel_hihat, R.drawable.step_on_breakbeat);
    }
}

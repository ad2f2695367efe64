/*
 * Breakbeat tambourine numbered 167; it uses the shared perc raw resource and perc icons, like the
 * cowbell and rimshot.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class BreakbeatTambourinePad extends Instrument {
    public BreakbeatTambourinePad() {
        super(167, "Breakbeat", R.string.breakbeat_tambourine_pad, R.raw.perc, R.drawable.ic_perc, R.drawable.sel_perc, R.drawable.step_on_breakbeat);
    }
}

/*
 * Breakbeat snare numbered 163, with the snare raw resource, snare icons and the breakbeat step
 * drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class BreakbeatSnarePad extends Instrument {
    public BreakbeatSnarePad() {
        super(163, "Breakbeat", R.string.breakbeat_snare_pad, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_breakbeat);
    }
}

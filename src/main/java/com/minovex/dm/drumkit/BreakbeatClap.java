/*
 * Breakbeat clap numbered 166, with the clap raw resource, clap icons and the breakbeat step
 * drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class BreakbeatClap extends Instrument {
    public BreakbeatClap() {
        super(166, "Breakbeat", R.string.breakbeat_clap, R.raw.clap, R.drawable.ic_clap, R.drawable.sel_clap, R.drawable.step_on_breakbeat);
    }
}

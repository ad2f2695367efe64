/*
 * Breakbeat kick numbered 164, with the kick raw resource, kick icons and the breakbeat step
 * drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class BreakbeatKickDrum extends Instrument {
    public BreakbeatKickDrum() {
        super(164, "Breakbeat", R.string.breakbeat_kick_drum, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_breakbeat);
    }
}

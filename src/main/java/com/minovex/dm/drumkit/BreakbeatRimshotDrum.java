/*
 * Breakbeat rimshot numbered 168; it uses the shared perc raw resource and perc icons with the
 * breakbeat step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class BreakbeatRimshotDrum extends Instrument {
    public BreakbeatRimshotDrum() {
        super(168, "Breakbeat", R.string.breakbeat_rimshot_drum, R.raw.perc, R.drawable.ic_perc, R.drawable.sel_perc, R.drawable.step_on_breakbeat);
    }
}

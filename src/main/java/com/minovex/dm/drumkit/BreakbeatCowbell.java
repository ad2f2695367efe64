/*
 * Breakbeat cowbell numbered 170; like the rimshot and tambourine, it uses the shared perc
 * resources.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class BreakbeatCowbell extends Instrument {
    public BreakbeatCowbell() {
        super(170, "Breakbeat", R.string.breakbeat_cowbell, R.raw.perc, R.drawable.ic_perc, R.drawable.sel_perc, R.drawable.step_on_breakbeat);
    }
}

/*
 * Passes id 111, label "Trap" and the snare raw, icon and trap step resources to Instrument.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class TrapSnare extends Instrument {
    public TrapSnare() {
        super(111, "Trap", R.string.trap_snare, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_trap);
    }
}

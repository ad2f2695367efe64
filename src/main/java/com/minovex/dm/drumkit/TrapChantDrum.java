/*
 * Supplies id 110 and label "Trap" to Instrument, using the perc raw file, perc icons and trap
 * step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class TrapChantDrum extends Instrument {
    public TrapChantDrum() {
        super(110, "Trap", R.string.trap_chant_drum, R.raw.perc, R.drawable.ic_perc, R.drawable.sel_perc, R.drawable.step_on_trap);
    }
}

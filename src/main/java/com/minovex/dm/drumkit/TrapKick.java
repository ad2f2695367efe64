/*
 * Supplies id 105 and label "Trap" to Instrument with the kick raw, icon and trap step resources.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class TrapKick extends Instrument {
    public TrapKick() {
        super(105, "Trap", R.string.trap_kick, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_trap);
    }
}

/*
 * Fixes id 107 and label "Trap" for Instrument with the clap raw, icon and trap step resources.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class TrapClapDrum extends Instrument {
    public TrapClapDrum() {
        super(107, "Trap", R.string.trap_clap_drum, R.raw.clap, R.drawable.ic_clap, R.drawable.sel_clap, R.drawable.step_on_trap);
    }
}

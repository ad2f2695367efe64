/*
 * Fixes id 109 and label "Trap" for Instrument, using the openhat raw file, openhat icons and trap
 * step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class TrapOpenHihat extends Instrument {
    public TrapOpenHihat() {
        super(109, "Trap", R.string.trap_open_hihat, R.raw.openhat, R.drawable.ic_openhat, R.drawable.sel_openhat, R.drawable.step_on_trap);
    }
}

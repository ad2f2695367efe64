/*
 * Builds a "Basic" Instrument with id 2 from the crash raw, icon and basic step resources.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class StudioCrash extends Instrument {
    public StudioCrash() {
        super(2, "Basic", R.string.studio_crash, R.raw.crash, R.drawable.ic_crash, R.drawable.sel_crash, R.drawable.step_on_basic);
    }
}

/*
 * Passes id 204, label "Basic" and the tom raw, icon and basic step resources to Instrument.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class StudioTom extends Instrument {
    public StudioTom() {
        super(204, "Basic", R.string.studio_tom, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_basic);
    }
}

/*
 * Supplies id 8 and label "Basic" to Instrument, with the tom raw and icons and the basic step
 * drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class MidTom3Drum extends Instrument {
    public MidTom3Drum() {
        super(8, "Basic", R.string.mid_tom_3_drum, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_basic);
    }
}

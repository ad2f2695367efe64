/*
 * Supplies id 125 and label "Scratch" to Instrument, reusing the shared scratch raw and icon
 * resources.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class Scratch5Drum extends Instrument {
    public Scratch5Drum() {
        super(125, "Scratch", R.string.scratch_5_drum, R.raw.scratch, R.drawable.ic_scratch, R.drawable.sel_scratch, R.drawable.step_on_scratch);
    }
}

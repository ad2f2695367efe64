/*
 * Passes id 127 and label "Scratch" to Instrument with the scratch raw, icon and scratch step
 * resources.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class Scratch2Drum extends Instrument {
    public Scratch2Drum() {
        super(127, "Scratch", R.string.scratch_2_drum, R.raw.scratch, R.drawable.ic_scratch, R.drawable.sel_scratch, R.drawable.step_on_scratch);
    }
}

/*
 * Builds a "Scratch" Instrument with id 124; its resources match every other scratch entry's.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class Scratch4Drum extends Instrument {
    public Scratch4Drum() {
        super(124, "Scratch", R.string.scratch_4_drum, R.raw.scratch, R.drawable.ic_scratch, R.drawable.sel_scratch, R.drawable.step_on_scratch);
    }
}

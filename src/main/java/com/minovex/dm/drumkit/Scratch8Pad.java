/*
 * Passes id 121, label "Scratch", its name string and the shared scratch resources to Instrument.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class Scratch8Pad extends Instrument {
    public Scratch8Pad() {
        super(121, "Scratch", R.string.scratch_8_pad, R.raw.scratch, R.drawable.ic_scratch, R.drawable.sel_scratch, R.drawable.step_on_scratch);
    }
}

/*
 * A "Scratch" Instrument with id 122 that differs from its siblings only in id and name string.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class Scratch7Pad extends Instrument {
    public Scratch7Pad() {
        super(122, "Scratch", R.string.scratch_7_pad, R.raw.scratch, R.drawable.ic_scratch, R.drawable.sel_scratch, R.drawable.step_on_scratch);
    }
}

/*
 * All eight scratch entries share every argument except the id, here 126, and the name string.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class Scratch1 extends Instrument {
    public Scratch1() {
        super(126, "Scratch", R.string.scratch_1, R.raw.scratch, R.drawable.ic_scratch, R.drawable.sel_scratch, R.drawable.step_on_scratch);
    }
}

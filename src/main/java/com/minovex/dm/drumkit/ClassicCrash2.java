/*
 * Classic crash numbered 95; it has the same crash resources as number 96 and differs only in its
 * label.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class ClassicCrash2 extends Instrument {
    public ClassicCrash2() {
        super(95, "Classic", R.string.classic_crash_2, R.raw.crash, R.drawable.ic_crash, R.drawable.sel_crash, R.drawable.step_on_classic);
    }
}

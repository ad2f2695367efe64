/*
 * Classic crash numbered 96; it has the same crash resources as number 95 and differs only in its
 * label.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class ClassicCrash extends Instrument {
    public ClassicCrash() {
        super(96, "Classic", R.string.classic_crash, R.raw.crash, R.drawable.ic_crash, R.drawable.sel_crash, R.drawable.step_on_classic);
    }
}

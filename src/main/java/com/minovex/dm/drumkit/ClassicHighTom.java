/*
 * Classic high tom numbered 91, with the tom raw resource, tom icons and the classic step
 * drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class ClassicHighTom extends Instrument {
    public ClassicHighTom() {
        super(91, "Classic", R.string.classic_high_tom, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_classic);
    }
}

/*
 * Gives Instrument id 103 and label "Vintage", built from the tom raw file, tom icons and vintage
 * step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class VintageTom extends Instrument {
    public VintageTom() {
        super(103, "Vintage", R.string.vintage_tom, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_vintage);
    }
}

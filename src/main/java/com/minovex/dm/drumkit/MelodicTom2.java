/*
 * Same arguments as MelodicTom except id 211 and its name string, so both use the tom raw
 * resource.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class MelodicTom2 extends Instrument {
    public MelodicTom2() {
        super(211, "Melodic", R.string.melodic_tom_2, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_melodic);
    }
}

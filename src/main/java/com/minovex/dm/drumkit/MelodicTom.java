/*
 * Pairs the tom raw and icon resources with the "Melodic" label and melodic step drawable under id
 * 210.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class MelodicTom extends Instrument {
    public MelodicTom() {
        super(210, "Melodic", R.string.melodic_tom, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_melodic);
    }
}

/*
 * A "Rock" Instrument with id 134 that uses the same tom raw and icon resources as the high and
 * mid toms.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class RockLotomDrum extends Instrument {
    public RockLotomDrum() {
        super(134, "Rock", R.string.rock_lotom_drum, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_rock);
    }
}

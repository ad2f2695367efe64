/*
 * Gives Instrument id 131 and label "Rock", reusing the tom raw and icons shared by all three rock
 * toms.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class RockMidtomDrum extends Instrument {
    public RockMidtomDrum() {
        super(131, "Rock", R.string.rock_midtom_drum, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_rock);
    }
}

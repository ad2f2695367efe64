/*
 * Fixes id 130 and label "Rock" for Instrument; it shares the tom raw and icons with the other two
 * rock toms.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class RockHitomDrum extends Instrument {
    public RockHitomDrum() {
        super(130, "Rock", R.string.rock_hitom_drum, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_rock);
    }
}

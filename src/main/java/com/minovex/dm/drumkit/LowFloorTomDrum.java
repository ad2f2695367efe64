package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

/**
 * Builds a Basic-genre low floor tom track: id 9, tom sample, tom images, Basic step image.
 */
public class LowFloorTomDrum extends Instrument {
    public LowFloorTomDrum() {
        super(9, "Basic", R.string.low_floor_tom_drum, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_basic);
    }
}

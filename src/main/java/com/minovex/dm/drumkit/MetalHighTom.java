/*
 * Builds a "Metal" Instrument with id 87 that shares the tom raw and icons with the low and mid
 * toms.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class MetalHighTom extends Instrument {
    public MetalHighTom() {
        super(87, "Metal", R.string.metal_high_tom, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_metal);
    }
}

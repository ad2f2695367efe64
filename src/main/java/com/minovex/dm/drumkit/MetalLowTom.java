/*
 * A "Metal" Instrument with id 83 that shares the tom raw and icon resources with the other metal
 * toms.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class MetalLowTom extends Instrument {
    public MetalLowTom() {
        super(83, "Metal", R.string.metal_low_tom, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_metal);
    }
}

/*
 * Gives Instrument id 88, label "Metal" and the tom raw and icon resources used by the other metal
 * toms.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class MetalMidTom extends Instrument {
    public MetalMidTom() {
        super(88, "Metal", R.string.metal_mid_tom, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_metal);
    }
}

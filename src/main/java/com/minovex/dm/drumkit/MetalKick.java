/*
 * Fixes id 81 and label "Metal" for Instrument, using the kick raw file, kick icons and metal step
 * drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class MetalKick extends Instrument {
    public MetalKick() {
        super(81, "Metal", R.string.metal_kick, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_metal);
    }
}

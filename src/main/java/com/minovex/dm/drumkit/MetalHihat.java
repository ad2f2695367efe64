/*
 * Supplies id 85 and label "Metal" to Instrument along with the hihat raw, icon and metal step
 * resources.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class MetalHihat extends Instrument {
    public MetalHihat() {
        super(85, "Metal", R.string.metal_hihat, R.raw.hihat, R.drawable.ic_hihat, R.drawable.sel_hihat, R.drawable.step_on_metal);
    }
}

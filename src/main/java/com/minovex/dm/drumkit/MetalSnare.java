/*
 * Builds an Instrument with id 82 and label "Metal", drawing on the snare raw file, snare icons
 * and metal step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class MetalSnare extends Instrument {
    public MetalSnare() {
        super(82, "Metal", R.string.metal_snare, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_metal);
    }
}

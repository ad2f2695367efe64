/*
 * Builds the HipHop snare track: id 139, snare sample, snare images, HipHop step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HiphopSnareDrum extends Instrument {
    public HiphopSnareDrum() {
        super(139, "HipHop", R.string.hiphop_snare_drum, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_hiphop);
    }
}

/*
 * Builds the second HipHop snare track: id 143, snare sample, snare images, and the HipHop step
 * image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HiphopSnare2Drum extends Instrument {
    public HiphopSnare2Drum() {
        super(143, "HipHop", R.string.hiphop_snare_2_drum, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_hiphop);
    }
}

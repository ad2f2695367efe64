/*
 * Builds the third HipHop snare track: id 144, snare sample, snare images, and the HipHop step
 * image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HiphopSnare3Drum extends Instrument {
    public HiphopSnare3Drum() {
        super(144, "HipHop", R.string.hiphop_snare_3_drum, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_hiphop);
    }
}

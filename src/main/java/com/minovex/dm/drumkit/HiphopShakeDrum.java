/*
 * Builds the HipHop shake track: id 145, perc sample, perc images, HipHop step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HiphopShakeDrum extends Instrument {
    public HiphopShakeDrum() {
        super(145, "HipHop", R.string.hiphop_shake_drum, R.raw.perc, R.drawable.ic_perc, R.drawable.sel_perc, R.drawable.step_on_hiphop);
    }
}

/*
 * Builds the HipHop closed hi-hat track: id 153, hihat sample, hihat images, HipHop step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HiphopClosedHihat extends Instrument {
    public HiphopClosedHihat() {
        super(153, "HipHop", R.string.hiphop_closed_hihat, R.raw.hihat, R.drawable.ic_hihat, R.drawable.sel_hihat, R.drawable.step_on_hiphop);
    }
}

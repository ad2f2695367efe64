/*
 * Builds the second HipHop open hi-hat track: id 141, openhat sample, openhat images, HipHop step
 * image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HiphopOpenHihat2Drum extends Instrument {
    public HiphopOpenHihat2Drum() {
        super(141, "HipHop", R.string.hiphop_open_hihat_2_drum, R.raw.openhat, R.drawable.ic_openhat, R.drawable.sel_openhat, R.drawable.step_on_hiphop);
    }
}

/*
 * Builds the HipHop open hi-hat track: id 149, openhat sample, openhat images, HipHop step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HiphopOpenHihatDrum extends Instrument {
    public HiphopOpenHihatDrum() {
        super(149, "HipHop", R.string.hiphop_open_hihat_drum, R.raw.openhat, R.drawable.ic_openhat, R.drawable.sel_openhat, R.drawable.step_on_hiphop);
    }
}

/*
 * Builds the second HipHop closed hi-hat track: id 148, hihat sample, hihat images, HipHop step
 * image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HiphopClosedHihat2 extends Instrument {
    public HiphopClosedHihat2() {
        super(148, "HipHop", R.string.hiphop_closed_hihat_2, R.raw.hihat, R.drawable.ic_hihat, R.drawable.sel_hihat, R.drawable.step_on_hiphop);
    }
}

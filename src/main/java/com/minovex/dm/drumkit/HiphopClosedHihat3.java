/*
 * Builds the third HipHop closed hi-hat track: id 150, hihat sample, hihat images, HipHop step
 * image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HiphopClosedHihat3 extends Instrument {
    public HiphopClosedHihat3() {
        super(150, "HipHop", R.string.hiphop_closed_hihat_3, R.raw.hihat, R.drawable.ic_hihat, R.drawable.sel_hihat, R.drawable.step_on_hiphop);
    }
}

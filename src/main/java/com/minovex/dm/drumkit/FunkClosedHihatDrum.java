/*
 * Builds the Funk closed hi-hat track: id 171, hihat sample, hihat images, Funk step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class FunkClosedHihatDrum extends Instrument {
    public FunkClosedHihatDrum() {
        super(171, "Funk", R.string.funk_closed_hihat_drum, R.raw.hihat, R.drawable.ic_hihat, R.drawable.sel_hihat, R.drawable.step_on_funk);
    }
}

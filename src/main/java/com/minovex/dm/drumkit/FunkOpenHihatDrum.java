/*
 * Builds the Funk open hi-hat track: id 174, openhat sample, openhat images, Funk step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class FunkOpenHihatDrum extends Instrument {
    public FunkOpenHihatDrum() {
        super(174, "Funk", R.string.funk_open_hihat_drum, R.raw.openhat, R.drawable.ic_openhat, R.drawable.sel_openhat, R.drawable.step_on_funk);
    }
}

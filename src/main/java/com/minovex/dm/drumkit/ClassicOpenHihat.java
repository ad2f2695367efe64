/*
 * Builds the Classic open hi-hat track: id 90, openhat sample, openhat images, Classic step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class ClassicOpenHihat extends Instrument {
    public ClassicOpenHihat() {
        super(90, "Classic", R.string.classic_open_hihat, R.raw.openhat, R.drawable.ic_openhat, R.drawable.sel_openhat, R.drawable.step_on_classic);
    }
}

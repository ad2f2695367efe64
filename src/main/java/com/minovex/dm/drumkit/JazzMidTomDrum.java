package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

/**
 * Builds the Jazz mid tom track: id 200, tom sample, tom images, and the Jazz step image.
 */
public class JazzMidTomDrum extends Instrument {
    public JazzMidTomDrum() {
        super(200, "Jazz", R.string.jazz_mid_tom_drum, R.raw.tom, R.drawable.ic_tom, R.drawable.sel_tom, R.drawable.step_on_jazz);
    }
}

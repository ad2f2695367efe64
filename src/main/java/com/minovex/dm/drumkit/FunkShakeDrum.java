/*
 * Builds the Funk shake track: id 178, perc sample, perc images, Funk step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class FunkShakeDrum extends Instrument {
    public FunkShakeDrum() {
        super(178, "Funk", R.string.funk_shake_drum, R.raw.perc, R.drawable.ic_perc, R.drawable.sel_perc, R.drawable.step_on_funk);
    }
}

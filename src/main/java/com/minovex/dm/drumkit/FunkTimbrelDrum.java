/*
 * Builds the Funk timbrel track: id 173, perc sample, perc images, Funk step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class FunkTimbrelDrum extends Instrument {
    public FunkTimbrelDrum() {
        super(173, "Funk", R.string.funk_timbrel_drum, R.raw.perc, R.drawable.ic_perc, R.drawable.sel_perc, R.drawable.step_on_funk);
    }
}

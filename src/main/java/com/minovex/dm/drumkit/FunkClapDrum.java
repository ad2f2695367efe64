/*
 * Builds the Funk clap track: id 177, clap sample, clap images, Funk step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class FunkClapDrum extends Instrument {
    public FunkClapDrum() {
        super(177, "Funk", R.string.funk_clap_drum, R.raw.clap, R.drawable.ic_clap, R.drawable.sel_clap, R.drawable.step_on_funk);
    }
}

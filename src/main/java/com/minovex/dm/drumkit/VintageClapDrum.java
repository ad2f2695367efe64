/*
 * Fixes id 99 and label "Vintage" for Instrument, using the clap raw file, clap icons and vintage
 * step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class VintageClapDrum extends Instrument {
    public VintageClapDrum() {
        super(99, "Vintage", R.string.vintage_clap_drum, R.raw.clap, R.drawable.ic_clap, R.drawable.sel_clap, R.drawable.step_on_vintage);
    }
}

/*
 * Builds a "Vintage" Instrument with id 101 from the perc raw and icon resources that
 * VintageClaveDrum also uses.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class VintageCowbellDrum extends Instrument {
    public VintageCowbellDrum() {
        super(101, "Vintage", R.string.vintage_cowbell_drum, R.raw.perc, R.drawable.ic_perc, R.drawable.sel_perc, R.drawable.step_on_vintage);
    }
}

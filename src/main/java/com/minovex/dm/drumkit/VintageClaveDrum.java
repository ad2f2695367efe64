/*
 * Passes id 98 and label "Vintage" to Instrument, sharing the perc raw and icons with
 * VintageCowbellDrum.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class VintageClaveDrum extends Instrument {
    public VintageClaveDrum() {
        super(98, "Vintage", R.string.vintage_clave_drum, R.raw.perc, R.drawable.ic_perc, R.drawable.sel_perc, R.drawable.step_on_vintage);
    }
}

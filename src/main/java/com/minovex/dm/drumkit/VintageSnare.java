/*
 * Passes id 97, label "Vintage", its name string and the snare raw, icon and vintage step
 * resources to Instrument.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class VintageSnare extends Instrument {
    public VintageSnare() {
        super(97, "Vintage", R.string.vintage_snare, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_vintage);
    }
}

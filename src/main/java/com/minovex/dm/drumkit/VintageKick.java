/*
 * Supplies id 100 and label "Vintage" to Instrument with the kick raw file, kick icons and vintage
 * step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class VintageKick extends Instrument {
    public VintageKick() {
        super(100, "Vintage", R.string.vintage_kick, R.raw.kick, R.drawable.ic_kick, R.drawable.sel_kick, R.drawable.step_on_vintage);
    }
}

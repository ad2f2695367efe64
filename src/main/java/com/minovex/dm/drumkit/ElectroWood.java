/*
 * Builds the Electro wood track: id 62, perc sample, perc images, Electro step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class ElectroWood extends Instrument {
    public ElectroWood() {
        super(62, "Electro", R.string.electro_wood, R.raw.perc, R.drawable.ic_perc, R.drawable.sel_perc, R.drawable.step_on_electro);
    }
}

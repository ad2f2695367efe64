/*
 * Builds the Electro clave track: id 59, perc sample, perc images, Electro step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class ElectroClave extends Instrument {
    public ElectroClave() {
        super(59, "Electro", R.string.electro_clave, R.raw.perc, R.drawable.ic_perc, R.drawable.sel_perc, R.drawable.step_on_electro);
    }
}

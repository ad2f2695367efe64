/*
 * Builds the Electro clap track: id 58, clap sample, clap images, Electro step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class ElectroClapPad extends Instrument {
    public ElectroClapPad() {
        super(58, "Electro", R.string.electro_clap_pad, R.raw.clap, R.drawable.ic_clap, R.drawable.sel_clap, R.drawable.step_on_electro);
    }
}

/*
 * Builds the Electro snare track: id 61, snare sample, snare images, Electro step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class ElectroSnare extends Instrument {
    public ElectroSnare() {
        super(61, "Electro", R.string.electro_snare, R.raw.snare, R.drawable.ic_snare, R.drawable.sel_snare, R.drawable.step_on_electro);
    }
}

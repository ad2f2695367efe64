/*
 * Builds the Electro open hi-hat track: id 55, openhat sample, openhat images, Electro step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class ElectroOpenHihat extends Instrument {
    public ElectroOpenHihat() {
        super(55, "Electro", R.string.electro_open_hihat, R.raw.openhat, R.drawable.ic_openhat, R.drawable.sel_openhat, R.drawable.step_on_electro);
    }
}

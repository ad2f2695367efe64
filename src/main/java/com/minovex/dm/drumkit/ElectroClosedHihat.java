/*
 * Builds the Electro closed hi-hat track: id 60, hihat sample, hihat images, Electro step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class ElectroClosedHihat extends Instrument {
    public ElectroClosedHihat() {
        super(60, "Electro", R.string.electro_closed_hihat, R.raw.hihat, R.drawable.ic_hihat, R.drawable.sel_hihat, R.drawable.step_on_electro);
    }
}

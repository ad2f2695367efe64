/*
 * Builds the Electro tambourine track: id 56, perc sample and perc images, with the Electro step
 * image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class ElectroTambourine extends Instrument {
    public ElectroTambourine() {
        super(56, "Electro", R.string.electro_tambourine, R.raw.perc, R.drawable.ic_perc, R.drawable.sel_perc, R.drawable.step_on_electro);
    }
}

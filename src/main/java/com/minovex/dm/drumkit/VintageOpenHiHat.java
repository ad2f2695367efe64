/*
 * Fixes id 102 and label "Vintage" for Instrument, using the openhat raw file, openhat icons and
 * vintage step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class VintageOpenHiHat extends Instrument {
    public VintageOpenHiHat() {
        super(102, "Vintage", R.string.vintage_open_hi_hat, R.raw.openhat, R.drawable.ic_openhat, R.drawable.sel_openhat, R.drawable.step_on_vintage);
    }
}

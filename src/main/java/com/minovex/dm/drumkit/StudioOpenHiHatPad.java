/*
 * Fixes id 3 and label "Basic" for Instrument, using the openhat raw file and icons with the basic
 * step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class StudioOpenHiHatPad extends Instrument {
    public StudioOpenHiHatPad() {
        super(3, "Basic", R.string.studio_open_hi_hat_pad, R.raw.openhat, R.drawable.ic_openhat, R.drawable.sel_openhat, R.drawable.step_on_basic);
    }
}

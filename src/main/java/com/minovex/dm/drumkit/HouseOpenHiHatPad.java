/*
 * Builds the House open hi-hat track: id 42, openhat sample, openhat images, and the House step
 * image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HouseOpenHiHatPad extends Instrument {
    public HouseOpenHiHatPad() {
        super(42, "House", R.string.house_open_hi_hat_pad, R.raw.openhat, R.drawable.ic_openhat, R.drawable.sel_openhat, R.drawable.step_on_house);
    }
}

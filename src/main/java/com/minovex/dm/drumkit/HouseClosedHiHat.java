/*
 * Builds the House closed hi-hat track: id 41, hihat sample, hihat images, House step image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HouseClosedHiHat extends Instrument {
    public HouseClosedHiHat() {
        super(41, "House", R.string.house_closed_hi_hat, R.raw.hihat, R.drawable.ic_hihat, R.drawable.sel_hihat, R.drawable.step_on_house);
    }
}

/*
 * Builds the second House closed hi-hat track: id 43, hihat sample, hihat images, House step
 * image.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class HouseClosedHiHat2 extends Instrument {
    public HouseClosedHiHat2() {
        super(43, "House", R.string.house_closed_hi_hat_2, R.raw.hihat, R.drawable.ic_hihat, R.drawable.sel_hihat, R.drawable.step_on_house);
    }
}

/*
 * The only "Breakbeat" entry shown: id 169, using the openhat raw and icon resources and the
 * breakbeat step drawable.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class OpenHiHatDrum extends Instrument {
    public OpenHiHatDrum() {
        super(169, "Breakbeat", R.string.open_hi_hat_drum, R.raw.openhat, R.drawable.ic_openhat, R.drawable.sel_openhat, R.drawable.step_on_breakbeat);
    }
}

/*
 * Passes id 190, label "Techno", its name string and the openhat raw, icon and techno step
 * resources to Instrument.
 */
package com.minovex.dm.drumkit;

import easy.drum.pad.electro.kit.beat.machine.maker.R;

public class TechnoOpenHiHat extends Instrument {
    public TechnoOpenHiHat() {
        super(190, "Techno", R.string.techno_open_hi_hat, R.raw.openhat, R.drawable.ic_openhat, R.drawable.sel_openhat, R.drawable.step_on_techno);
    }
}
